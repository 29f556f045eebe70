package me.didit.sdk.features.face.flow

import me.didit.sdk.features.face.capture.CanvasReason
import me.didit.sdk.features.face.capture.CaptureMethod

/**
 * The method choice for one photo: canvas with a typed reason when it applies,
 * image capture otherwise.
 */
internal data class PhotoChoice(
    val usesCanvas: Boolean,
    val canvasReason: CanvasReason?,
) {
    /**
     * Computed on each read from usesCanvas alone; canvasReason never changes which method is
     * chosen.
     */
    val method: CaptureMethod
        get() = if (usesCanvas) CaptureMethod.CANVAS else CaptureMethod.IMAGE_CAPTURE
}
