/*
 * Releases the camera when its Compose effect is disposed, by calling cleanup on the CameraManager
 * it holds.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.runtime.DisposableEffectResult
import me.didit.sdk.features.document.camera.CameraManager

internal class CameraCleanupDisposable(
    private val cameraManager: CameraManager
) : DisposableEffectResult {
    override fun dispose() {
        cameraManager.cleanup()
    }
}
