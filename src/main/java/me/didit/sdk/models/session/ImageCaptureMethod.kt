package me.didit.sdk.models.session

/** How a document image may be provided (`image_capture_methods_allowed`). */
enum class ImageCaptureMethod(val value: String) {
    CAMERA_SCAN("camera_scan"),
    UPLOAD("upload");

    companion object {
        fun from(value: String): ImageCaptureMethod? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }

        /** Unknown values are dropped; absent or empty allows both methods. */
        fun fromList(values: List<String>?): List<ImageCaptureMethod> =
            values?.mapNotNull { from(it) }?.takeIf { it.isNotEmpty() } ?: entries.toList()
    }
}
