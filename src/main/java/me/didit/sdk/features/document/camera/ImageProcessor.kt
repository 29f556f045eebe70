package me.didit.sdk.features.document.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import me.didit.sdk.models.DocumentType

/**
 * Image work for document photos and picked files: decoding with the EXIF orientation applied,
 * downscaling, and JPEG compression within the upload size limits.
 */
object ImageProcessor {
    /** Longest edge sent for a document photo. */
    private const val MAX_UPLOAD_EDGE = 2048
    /** Longest edge kept for on-screen previews. */
    private const val MAX_PREVIEW_EDGE = 1600
    /** Longest edge of the downscaled copy shown on screen. */
    private const val MAX_DISPLAY_EDGE = 1080
    /** Largest JPEG of a document photo, in KB. */
    private const val MAX_UPLOAD_KB = 1536
    /** Size limits of a picked file, in KB. */
    private const val MAX_PDF_KB = 10 * 1024
    private const val MAX_IMAGE_KB = 5 * 1024
    /** Shortest side a picked image must have. */
    private const val MIN_IMAGE_SIDE = 300

    private const val PASSPORT_ASPECT_RATIO = 1.42f
    private const val ID_CARD_ASPECT_RATIO = 1.586f

    /** A captured document photo as the JPEG that is uploaded (null when it can't be encoded). */
    fun prepareForUpload(bitmap: Bitmap, documentType: DocumentType): ByteArray? {
        val resized = resizeIfNeeded(bitmap, MAX_UPLOAD_EDGE)
        return compress(resized, MAX_UPLOAD_KB)
    }

    /** A picked image re-encoded as JPEG for upload. */
    fun compressForFileUpload(bitmap: Bitmap): ByteArray? =
        compress(resizeIfNeeded(bitmap, MAX_UPLOAD_EDGE), MAX_UPLOAD_KB)

    /** Decodes picked bytes for a preview (orientation applied, downscaled); null if not an image. */
    fun decodeForPreview(bytes: ByteArray): Bitmap? =
        decodeBitmapWithOrientation(bytes)?.let { resizeIfNeeded(it, MAX_PREVIEW_EDGE) }

    /** False when the image is smaller than the minimum on a side; null when its size can't be read. */
    fun isImageDimensionsValid(bytes: ByteArray): Boolean? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return minOf(options.outWidth, options.outHeight) >= MIN_IMAGE_SIDE
    }

    /** Whether the file is within the size limit (PDF or image), with its size in KB. */
    fun isPoaFileSizeValid(bytes: ByteArray, isPdf: Boolean): Pair<Boolean, Int> {
        val sizeKb = (bytes.size + 1023) / 1024
        val limit = if (isPdf) MAX_PDF_KB else MAX_IMAGE_KB
        return Pair(sizeKb <= limit, sizeKb)
    }

    /** The bytes that will be uploaded: a TIFF is sent re-encoded as JPEG, other images as picked. */
    fun uploadBytesForSizeCheck(rawBytes: ByteArray, decodedBitmap: Bitmap, isTiff: Boolean): ByteArray =
        if (isTiff) compressForFileUpload(decodedBitmap) ?: rawBytes else rawBytes

    /** A copy small enough to show on screen. */
    fun resizeForDisplay(bitmap: Bitmap): Bitmap = resizeIfNeeded(bitmap, MAX_DISPLAY_EDGE)

    /** Width over height of the document's guide frame. */
    fun aspectRatio(documentType: DocumentType): Float =
        if (documentType == DocumentType.PASSPORT) PASSPORT_ASPECT_RATIO else ID_CARD_ASPECT_RATIO

    internal fun decodeBitmapWithOrientation(bytes: ByteArray): Bitmap? {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val orientation = try {
            ExifInterface(ByteArrayInputStream(bytes))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            else -> return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** [bitmap] scaled down so its longest edge is at most [maxEdge]; the same bitmap when it fits. */
    internal fun resizeIfNeeded(bitmap: Bitmap, maxEdge: Int): Bitmap {
        val longest = maxOf(bitmap.width, bitmap.height)
        if (longest <= maxEdge) return bitmap
        val scale = maxEdge.toFloat() / longest
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** JPEG of [bitmap], lowering the quality until it is at most [maxSizeKb]; null if encoding fails. */
    fun compress(bitmap: Bitmap, maxSizeKb: Int): ByteArray? {
        var quality = 92
        while (true) {
            val out = ByteArrayOutputStream()
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) return null
            val bytes = out.toByteArray()
            if (bytes.size <= maxSizeKb * 1024 || quality <= 50) return bytes
            quality -= 8
        }
    }
}
