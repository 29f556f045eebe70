/*
 * Returned from a DisposableEffect, so after dispose the recorder is left with no onStartError
 * handler.
 */
package me.didit.sdk.features.face.ui

import androidx.compose.runtime.DisposableEffectResult
import me.didit.sdk.core.ml.VideoSegmentRecorder

/** Clears the surfaced start-error callback on dispose. */
internal class RecorderErrorDisposable(
    private val videoRecorder: VideoSegmentRecorder,
) : DisposableEffectResult {
    override fun dispose() {
        videoRecorder.onStartError = null
    }
}
