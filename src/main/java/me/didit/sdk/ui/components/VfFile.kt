package me.didit.sdk.ui.components

import android.graphics.Bitmap

/**
 * A file held in memory as bytes, with its MIME type, name and optional page count, preview,
 * lock flag and password. (VfFile.java, the compiled form of this class, stays out of the build
 * as its second copy.)
 */
class VfFile(
    /** Returned as is; withPassword shares it with the new instance. */
    val data: ByteArray,
    val mimeType: String,
    val name: String,
    val pages: Int? = null,
    val preview: Bitmap? = null,
    val locked: Boolean = false,
    val password: String? = null,
) {
    /** PDF is tested before the "image/" prefix; any other MIME type is OTHER. */
    val kind: VfFileKind
        get() = when {
            isPdf -> VfFileKind.PDF
            mimeType.startsWith("image/") -> VfFileKind.IMAGE
            else -> VfFileKind.OTHER
        }

    /** The array length, so an empty array gives 0. */
    val sizeBytes: Int get() = data.size

    val isPdf: Boolean get() = mimeType == "application/pdf"

    /** A new instance with every other field kept, including locked. */
    fun withPassword(password: String?): VfFile = VfFile(data, mimeType, name, pages, preview, locked, password)
}
