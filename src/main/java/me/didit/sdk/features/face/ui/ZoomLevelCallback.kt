package me.didit.sdk.features.face.ui

import me.didit.sdk.features.document.camera.CameraZoomController

/** Bridges the overlay's `(Double) -> Unit` zoom callback to
 *  [CameraZoomController.setZoomLevel]. */
internal class ZoomLevelCallback(private val receiver: CameraZoomController) : (Double) -> Unit {
    /**
     * Passes the level through unchanged, with no rounding or range check here.
     */
    override fun invoke(p1: Double) {
        receiver.setZoomLevel(p1)
    }
}
