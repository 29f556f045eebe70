package me.didit.sdk.features.face.capture

/**
 * The image operations the face compressor and the event-log encoder need, over the platform's
 * image handle [I] (android.graphics.Bitmap on Android).
 */
interface CaptureCodec<I> {
    fun width(image: I): Int

    fun height(image: I): Int

    /** A new image of [width] x [height]; the source stays the caller's. */
    fun scale(image: I, width: Int, height: Int): I

    /** JPEG bytes of [image] at [quality] in 0..1. */
    fun encodeJpeg(image: I, quality: Double): ByteArray

    /** Frees an image made by [scale]. */
    fun release(image: I)
}
