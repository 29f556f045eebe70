package me.didit.sdk.features.document

import android.graphics.Bitmap

/**
 * A camera capture of one document side, kept for the quality check before it is uploaded:
 * the [image] that is sent (and the [displayImage] shown when there is one), whether the
 * detector saw all four corners, the capture facts and file hash for the event log, the video
 * segments recorded with it and the front-camera still taken at the same time.
 */
data class CapturedDocument(
    val image: Bitmap,
    val displayImage: Bitmap? = null,
    val cornersVisible: Boolean = true,
    val captureData: Map<String, Any?>? = null,
    val fileHash: String? = null,
    val videoSegments: List<ByteArray> = emptyList(),
    val frontCameraImage: Bitmap? = null,
)
