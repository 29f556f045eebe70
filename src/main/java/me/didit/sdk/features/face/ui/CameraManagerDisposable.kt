/*
 * Returned from a Compose DisposableEffect so that leaving composition runs the camera manager's
 * cleanup.
 */
package me.didit.sdk.features.face.ui

import androidx.compose.runtime.DisposableEffectResult
import me.didit.sdk.features.document.camera.CameraManager

internal class CameraManagerDisposable(
    private val cameraManager: CameraManager,
) : DisposableEffectResult {
    override fun dispose() {
        cameraManager.cleanup()
    }
}
