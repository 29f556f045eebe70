package me.didit.sdk.features.face

import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.compressImage

/**
 * Compresses each captured face frame into the event-log JPEG attached to a face event.
 *
 * The byte budget is a 50 KiB target, a 600 px width cap, and a 25% quality floor.
 *
 * Generic over the platform's image handle via the [codec] passed to the constructor; android supplies an `android.graphics.Bitmap` codec.
 */
internal class EventLogImage<I>(
    private val codec: CaptureCodec<I>
) {
    /**
     * Encodes [source] to a size-capped JPEG for the event log. The caller retains ownership of
     * [source]; any downscaled copy made here is released before returning.
     */
    fun encode(source: I): ByteArray {
        // Sources at most 600 px wide are compressed as they are, with no copy made and nothing to
        // release.
        if (codec.width(source) <= MAX_WIDTH) {
            return compressImage(codec, source, TARGET_BYTES, MIN_LOW)
        }
        // Image is wider than the cap: scale the width down to MAX_WIDTH (preserving the
        // aspect ratio via the height computed from the source dimensions), encode from the scaled
        // copy, then release it.
        val scaled = codec.scale(
            source,
            MAX_WIDTH,
            (codec.height(source).toDouble() / codec.width(source) * MAX_WIDTH).toInt()
        )
        // Releasing in finally frees the scaled copy even if compression throws. For example, a
        // 1200x1600 source is scaled to 600x800, and toInt truncates the height.
        return try {
            compressImage(codec, scaled, TARGET_BYTES, MIN_LOW)
        } finally {
            codec.release(scaled)
        }
    }

    companion object {
        // 50 KiB byte budget.
        const val TARGET_BYTES = 50 * 1024

        // Width cap applied before compressing.
        const val MAX_WIDTH = 600

        // 25% quality floor for the size-preserving compressor.
        private const val MIN_LOW = 0.25
    }
}
