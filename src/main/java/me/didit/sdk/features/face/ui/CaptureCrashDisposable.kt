package me.didit.sdk.features.face.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import me.didit.sdk.core.utils.CaptureCrashMarker

/** Disarms the current-process capture crash marker on dispose. */
internal class CaptureCrashDisposable(private val context: Context) : DisposableEffectResult {
    /**
     * Runs whenever the effect leaves composition or restarts on a key change.
     */
    override fun dispose() = CaptureCrashMarker.disarmCurrentProcess(context)
}
