package me.didit.sdk.features.face.capture

import kotlin.math.max
import kotlin.math.min
import me.didit.sdk.features.face.capture.JsMathKt.jsElapsedMs
import me.didit.sdk.features.face.capture.JsMathKt.jsRound

/**
 * Fits a face capture into the [UPLOAD_MAX_BYTES] upload budget, trying the cheapest option first:
 *   1. full quality, no shrink, when the crop may plausibly fit;
 *   2. an encode at [TOP_QUALITY], then a quality climb while it stays within budget;
 *   3. otherwise resolution-first v2 (step down dimensions before quality, with a quality
 *      fallback once the image cannot shrink any further).
 */
class FaceCaptureCompressor<I>(
  private val codec: CaptureCodec<I>,
  private val nanoTime: () -> Long = System::nanoTime,
) {
  /** JPEG bytes already within budget are returned as they are; anything else is decoded and compressed. */
  fun compressStill(imageBytes: ByteArray, mimeType: String, decode: () -> I): CompressedCapture {
    // A JPEG already within budget is returned as is, with no decode and a null outcome. Any other
    // type, or an oversized JPEG, is decoded only now, so the decode cost is paid just on this
    // path.
    if (mimeType == "image/jpeg" && withinBudget(imageBytes)) {
      return CompressedCapture(imageBytes, null)
    }
    val startedAt = nanoTime()
    return compressWhole(decode(), startedAt)
  }

  /** Compresses a cropped still, trying full quality first when it may fit the budget. */
  fun compressCrop(cropped: I, still: CaptureStill): CompressedCapture {
    val startedAt = nanoTime()
    val stillTrace =
        if (fullQualityMayFit(cropped, still)) {
          encodeAt(cropped, 1.0)
        } else {
          null
        }
    return if (stillTrace != null && withinBudget(stillTrace.jpeg)) {
      finished(stillTrace, startedAt)
    } else {
      // A failed full-quality attempt stays at the head of the trace, so the outcome counts it.
      finished(compressCanvas(cropped, stillTrace?.trace.orEmpty()), startedAt)
    }
  }

  /** Frame snapshot path. */
  fun compressFrame(frame: I): CompressedCapture {
    val startedAt = nanoTime()
    return compressWhole(frame, startedAt)
  }

  /**
   * True when a full-quality crop is plausible under [UPLOAD_MAX_BYTES]: canvas stills scale their
   * known byte size by the cropped pixel ratio, everything else is judged by pixel count.
   */
  private fun fullQualityMayFit(cropped: I, capturedStill: CaptureStill): Boolean {
    val croppedPixels = pixelsOf(codec.width(cropped), codec.height(cropped))
    val stillWidth = capturedStill.width
    val stillHeight = capturedStill.height
    return if (capturedStill.method == CaptureMethod.CANVAS &&
        stillWidth != null &&
        stillHeight != null
    ) {
      // The still's known byte size is scaled by the share of pixels kept. For example, a
      // 400,000-byte 2000x1500 still cropped to 1,000,000 pixels estimates 133,333 bytes, which is
      // within 307,200, so full quality is tried.
      capturedStill.bytes * croppedPixels / pixelsOf(stillWidth, stillHeight) <=
          UPLOAD_MAX_BYTES.toDouble()
    } else {
      croppedPixels <= FULL_QUALITY_MAX_PIXELS
    }
  }

  private fun compressWhole(frame: I, startedAt: Long): CompressedCapture =
      finished(compressCanvas(frame, emptyList()), startedAt)

  private fun compressCanvas(frame: I, seed: List<CompressionStep>): CompressionResult =
      climbOrShrink(frame, seed, 1.0)

  /**
   * Encodes at [TOP_QUALITY] when the frame is small enough; if that fits, climbs toward [ceiling],
   * otherwise falls back to [resolutionFirstV2].
   */
  private fun climbOrShrink(frame: I, seed: List<CompressionStep>, ceiling: Double): CompressionResult {
    val exactTop =
        if (pixelsOf(codec.width(frame), codec.height(frame)) <= TOP_QUALITY_MAX_PIXELS) {
          encodeAt(frame, TOP_QUALITY)
        } else {
          null
        }
    if (exactTop != null && withinBudget(exactTop.jpeg)) {
      // Climbing from 0.955 to 1.0 takes at most two extra encodes: the gap goes 0.045, 0.0225,
      // 0.01125, and the loop stops once it is at most 0.015.
      return withTrace(climb(frame, exactTop, TOP_QUALITY, ceiling, exactTop.trace), seed)
    }
    // The over-budget top encode is kept in the trace ahead of the v2 steps.
    return withTrace(resolutionFirstV2(frame), if (exactTop != null) seed + exactTop.trace else seed)
  }

  /**
   * Bisects quality between [floor] (known to fit, encoded as [seed]) and [ceiling] until the gap
   * is at most [CLIMB_STOP], keeping the best result that fits.
   */
  private fun climb(
      frame: I,
      seed: CompressionResult,
      floor: Double,
      ceiling: Double,
      trace: List<CompressionStep>,
  ): CompressionResult {
    var low = floor
    var high = ceiling
    var best = seed
    var steps = trace
    while (high - low > CLIMB_STOP) {
      val mid = (low + high) / 2.0
      val attempt = encodeAt(frame, mid, CompressionStage.TOPUP)
      steps = steps + attempt.trace
      if (withinBudget(attempt.jpeg)) {
        low = mid
        best = attempt
      } else {
        high = mid
      }
    }
    return CompressionResult(best.jpeg, best.capped, steps)
  }

  private fun encodeAt(
      frame: I,
      quality: Double,
      stage: CompressionStage = CompressionStage.INITIAL,
  ): CompressionResult {
    val jpeg = codec.encodeJpeg(frame, quality)
    return CompressionResult(
        jpeg,
        false,
        listOf(CompressionStep(stage, codec.width(frame), codec.height(frame), quality, jpeg.size)),
    )
  }

  private fun finished(result: CompressionResult, startedAt: Long): CompressedCapture {
    val last = result.trace.lastOrNull()
    val outcome =
        CompressorOutcome(
            last?.width,
            last?.height,
            result.jpeg.size,
            result.capped,
            result.trace.count { it.stage == CompressionStage.SHRINK },
            result.trace.any { it.stage == CompressionStage.FALLBACK },
            result.trace.size,
            result.trace,
            jsElapsedMs(startedAt, nanoTime()),
        )
    return CompressedCapture(result.jpeg, outcome)
  }

  /** Releases [image] unless it is the caller's [original] or the [next] image still in use. */
  private fun releaseIntermediate(image: I, original: I, next: I?) {
    if (image !== original && image !== next) {
      codec.release(image)
    }
  }

  private fun withTrace(result: CompressionResult, seed: List<CompressionStep>): CompressionResult =
      CompressionResult(result.jpeg, result.capped, seed + result.trace)

  /**
   * Caps the frame to [CAP_WIDTH] x [CAP_HEIGHT], then shrinks by [SHRINK_FACTOR] at [V2_QUALITY]
   * until it fits or reaches [V2_MIN_DIMENSION]; leftover room is spent on quality, and a frame
   * that still does not fit goes through [compressImage].
   */
  internal fun resolutionFirstV2(frame: I): CompressionResult {
    val trace = ArrayList<CompressionStep>()
    val width = codec.width(frame)
    val height = codec.height(frame)
    val capped = width > CAP_WIDTH || height > CAP_HEIGHT
    var current =
        if (capped) {
          val widthD = width.toDouble()
          val heightD = height.toDouble()
          // The smaller ratio keeps the aspect ratio within both caps. For example, 4000x3000
          // gives min(0.625, 1.0), so the frame becomes 2500x1875.
          val scale = min(CAP_WIDTH / widthD, CAP_HEIGHT / heightD)
          codec.scale(frame, jsRound(widthD * scale).toInt(), jsRound(heightD * scale).toInt())
        } else {
          frame
        }
    var jpeg = tracedEncode(codec, current, V2_QUALITY, CompressionStage.INITIAL, trace)
    while (jpeg.size > UPLOAD_MAX_BYTES &&
        max(codec.width(current), codec.height(current)) > V2_MIN_DIMENSION) {
      val next =
          codec.scale(
              current,
              max(1, jsRound(codec.width(current) * SHRINK_FACTOR).toInt()),
              max(1, jsRound(codec.height(current) * SHRINK_FACTOR).toInt()),
          )
      // The caller's frame is never released. Only images scaled here are released.
      releaseIntermediate(current, frame, next)
      current = next
      jpeg = tracedEncode(codec, current, V2_QUALITY, CompressionStage.SHRINK, trace)
    }
    val result =
        if (jpeg.size > UPLOAD_MAX_BYTES) {
          // Still over budget at the smallest size, so quality drops below V2_QUALITY through
          // compressImage, starting with a 0.5 probe.
          compressImage(codec, current, UPLOAD_MAX_BYTES, FALLBACK_MIN_LOW, trace)
        } else {
          // The current encode already fits, so quality is raised from 0.85 toward 0.97 within the
          // budget.
          bisectQuality(
              codec, current, V2_QUALITY, V2_MAX_QUALITY, jpeg, UPLOAD_MAX_BYTES, CompressionStage.TOPUP, trace)
        }
    // Safe only because the result bytes are already encoded. The last scaled image is no longer
    // needed.
    releaseIntermediate(current, frame, null)
    return CompressionResult(result, capped, trace)
  }

  companion object {
    private const val CLIMB_STOP = 0.015
    private const val FALLBACK_MIN_LOW = 0.5
    private const val FULL_QUALITY_MAX_PIXELS = 800000.0
    private const val SHRINK_FACTOR = 0.85
    private const val TOP_QUALITY = 0.955
    private const val TOP_QUALITY_MAX_PIXELS = 1.5E06
    const val UPLOAD_MAX_BYTES = 307200
    private const val V2_MAX_QUALITY = 0.97
    private const val V2_MIN_DIMENSION = 640
    private const val V2_QUALITY = 0.85

    /**
     * Multiplying as Double keeps large width*height products from overflowing Int, and keeps the
     * ratio above fractional.
     */
    private fun pixelsOf(width: Int, height: Int): Double = width.toDouble() * height

    private fun withinBudget(jpeg: ByteArray): Boolean = jpeg.size <= UPLOAD_MAX_BYTES
  }
}

private const val BISECT_STOP = 0.03
private const val CAP_HEIGHT = 3000
private const val CAP_WIDTH = 2500
private const val CHROME_DEFAULT_JPEG_QUALITY = 92
private const val FALLBACK_FLOOR = 0.1

/** Bisects quality in [low, high] down to [BISECT_STOP], returning the last encode within [maxBytes]. */
private fun <I> bisectQuality(
    codec: CaptureCodec<I>,
    image: I,
    low: Double,
    high: Double,
    initial: ByteArray,
    maxBytes: Int,
    stage: CompressionStage,
    trace: MutableList<CompressionStep>?,
): ByteArray {
  var lowQuality = low
  var highQuality = high
  var best = initial
  // From 0.85 to 0.97 this makes two encodes: the gap goes 0.12, 0.06, then 0.03, where it stops.
  while (highQuality - lowQuality > BISECT_STOP) {
    val mid = (lowQuality + highQuality) / 2.0
    val attempt = tracedEncode(codec, image, mid, stage, trace)
    // An oversize attempt only lowers the ceiling. If nothing fits, initial is returned as given.
    if (attempt.size > maxBytes) {
      highQuality = mid
      continue
    }
    best = attempt
    lowQuality = mid
  }
  return best
}

/** Maps a 0..1 quality to the integer quality Chrome uses; out-of-range values get its default. */
fun chromeJpegQuality(quality: Double): Int =
    if (0.0 <= quality && quality <= 1.0) {
      (quality * 100.0 + 0.5).toInt()
    } else {
      CHROME_DEFAULT_JPEG_QUALITY
    }

/**
 * Caps [image] to [CAP_WIDTH] x [CAP_HEIGHT] keeping its aspect ratio, then tries full quality,
 * then [minQuality], and bisects toward [maxBytes] from whichever side applies.
 */
fun <I> compressImage(
    codec: CaptureCodec<I>,
    image: I,
    maxBytes: Int,
    minQuality: Double,
    trace: MutableList<CompressionStep>? = null,
): ByteArray {
  val widthCapped =
      if (codec.width(image) > CAP_WIDTH) {
        // The height is truncated, not rounded. For example, 5000x4000 becomes 2500x2000.
        codec.scale(image, CAP_WIDTH, (codec.height(image).toDouble() / codec.width(image) * CAP_WIDTH).toInt())
      } else {
        image
      }
  val sized =
      if (codec.height(widthCapped) > CAP_HEIGHT) {
        val scaled =
            codec.scale(
                widthCapped,
                (codec.width(widthCapped).toDouble() / codec.height(widthCapped) * CAP_HEIGHT).toInt(),
                CAP_HEIGHT,
            )
        // Release the width-capped copy only if it was made here, never the caller's image.
        if (widthCapped !== image) {
          codec.release(widthCapped)
        }
        scaled
      } else {
        widthCapped
      }
  try {
    val stage = CompressionStage.FALLBACK
    val full = tracedEncode(codec, sized, 1.0, stage, trace)
    if (full.size <= maxBytes) {
      return full
    }
    val atMin = tracedEncode(codec, sized, minQuality, stage, trace)
    return if (atMin.size > maxBytes) {
      // Even the 0.5 probe is too big, so the search runs between 0.1 and 0.5. If no step fits,
      // the 0.5 encode comes back even though it is over maxBytes.
      bisectQuality(codec, sized, FALLBACK_FLOOR, minQuality, atMin, maxBytes, stage, trace)
    } else {
      bisectQuality(codec, sized, minQuality, 1.0, atMin, maxBytes, stage, trace)
    }
  } finally {
    // Runs even when an encode throws, so a scaled copy is never leaked.
    if (sized !== image) {
      codec.release(sized)
    }
  }
}

/** Encodes [image] at [quality] and records the step in [trace] when one is given. */
private fun <I> tracedEncode(
    codec: CaptureCodec<I>,
    image: I,
    quality: Double,
    stage: CompressionStage,
    trace: MutableList<CompressionStep>?,
): ByteArray {
  val jpeg = codec.encodeJpeg(image, quality)
  // Quality is rounded to 3 decimals only in the trace. The encode uses the exact value.
  trace?.add(CompressionStep(stage, codec.width(image), codec.height(image), jsRound(quality, 3), jpeg.size))
  return jpeg
}
