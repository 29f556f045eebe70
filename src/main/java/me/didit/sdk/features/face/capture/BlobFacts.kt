package me.didit.sdk.features.face.capture

/** What is known about one image blob: its size, type, EXIF fields and measured image. */
internal data class BlobFacts(
    val bytes: Int,
    val type: String,
    val exif: Map<String, Any?>?,
    val image: ImageStats?,
) {
    fun toWire(): Map<String, Any?> =
        mapOf("bytes" to bytes, "type" to type, "exif" to exif, "image" to image?.toWire())

    companion object {
        /** The facts of a blob whose measurement did not finish in time. */
        fun unmeasured(blob: PhotoBlob): BlobFacts = BlobFacts(blob.jpeg.size, blob.type, null, null)
    }
}
