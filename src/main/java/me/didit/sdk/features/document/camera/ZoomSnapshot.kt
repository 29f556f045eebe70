package me.didit.sdk.features.document.camera

import android.graphics.Bitmap

/**
 * A still of the camera preview laid over it while the camera changes (a zoom step or a camera
 * switch): [isVisible] drives its fade, [isFrozen] marks a still that stands in for a camera with
 * no frame yet.
 */
internal data class ZoomSnapshot(
    val bitmap: Bitmap,
    val isVisible: Boolean = true,
    val isFrozen: Boolean = false,
)
