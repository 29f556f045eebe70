package me.didit.sdk.features.face.capture

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/** [CaptureCodec] on android.graphics.Bitmap through the platform JPEG encoder. */
object BitmapCaptureCodec : CaptureCodec<Bitmap> {
    override fun width(image: Bitmap): Int = image.width

    override fun height(image: Bitmap): Int = image.height

    override fun scale(image: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(image, width, height, true)

    override fun encodeJpeg(image: Bitmap, quality: Double): ByteArray {
        val out = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, chromeJpegQuality(quality), out)
        return out.toByteArray()
    }

    override fun release(image: Bitmap) {
        image.recycle()
    }
}
