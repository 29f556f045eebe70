package me.didit.sdk.features.face.ui

/** When a selfie may be taken: a face is in the preview and no capture is running. */
internal object FaceCaptureShutter {
    fun isOpen(hasFace: Boolean, isCapturing: Boolean): Boolean = hasFace && !isCapturing
}
