/*
 * Reveals the manual capture button after a configured wait, unless a capture has started or an
 * image exists by then.
 */
package me.didit.sdk.features.document.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import me.didit.sdk.core.ml.DocumentDetectionManager
import me.didit.sdk.features.document.camera.delayUncovered

internal suspend fun showManualButtonAfterDelay(
    detectionManager: DocumentDetectionManager,
    isCapturing: MutableState<Boolean>,
    capturedImage: MutableState<Bitmap?>,
    showManualButton: MutableState<Boolean>
) {
    // The delay is scaled by 1000 into milliseconds, so 2.5 becomes 2500, and toLong drops any
    // fraction.
    val delayMs = (detectionManager.manualButtonDelay * 1000.0).toLong()
    delayUncovered(delayMs, detectionManager.isCovered)
    // Checked after the wait, so a capture that began meanwhile keeps the button hidden.
    if (!isCapturing.value && capturedImage.value == null) {
        showManualButton.value = true
    }
}
