/*
 * Builds a best-effort record of how a session's uploaded selfie was produced and turns it into a
 * wire map. build measures the uploaded blob, and the taken photo when it is a different object,
 * on a shared background scope. It waits up to TIME_BOX_MS, then copies whatever results and
 * errors exist into an immutable instance, along with the input's timing and track data.
 * withCompressor returns a copy with a compressor outcome attached. toWire adds the face crop,
 * pose and quality results supplied by its caller.
 */
package me.didit.sdk.features.face.capture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import me.didit.sdk.features.face.flow.CaptureCheck
import me.didit.sdk.features.face.flow.FaceCropResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Everything we observe about the capture pipeline, turned into one wire map describing how a
 * session's uploaded selfie was produced.
 *
 * Best-effort by contract: a failing measurement is recorded as an error instead of being thrown,
 * unknowns stay null, and the whole image measurement is time-boxed.
 */
internal class CaptureDiagnostics private constructor(
    val method: CaptureMethod,
    private val canvasReason: CanvasReason?,
    private val takePhotoError: String?,
    private val uploaded: BlobFacts,
    private val takePhoto: BlobFacts?,
    private val trackSettings: Map<String, Any?>?,
    private val photoCapabilities: Map<String, Any?>?,
    private val timing: Map<String, Any?>,
    private val compressor: CompressorOutcome?,
    private val errors: List<String>,
) {
    /** The uploaded blob's pixel size, null when its image could not be measured. */
    val uploadedImageWidth: Int? get() = uploaded.image?.width
    /**
     * Null when the uploaded image could not be measured, as with the width.
     */
    val uploadedImageHeight: Int? get() = uploaded.image?.height

    /** A copy of these diagnostics with the compressor's outcome attached. */
    fun withCompressor(outcome: CompressorOutcome?): CaptureDiagnostics =
        CaptureDiagnostics(
            method,
            canvasReason,
            takePhotoError,
            uploaded,
            takePhoto,
            trackSettings,
            photoCapabilities,
            timing,
            outcome,
            errors,
        )

    /**
     * Every key is written on every call, and absent values appear as null instead of being left
     * out, so the map's shape stays fixed for a given VERSION.
     */
    fun toWire(
        faceCrop: FaceCropResult?,
        pose: CaptureCheck?,
        quality: CaptureCheck?,
    ): Map<String, Any?> =
        mapOf(
            "version" to VERSION,
            "method" to method.wire,
            "canvasReason" to canvasReason?.wire,
            "takePhotoError" to takePhotoError,
            "uploaded" to uploaded.toWire(),
            "takePhoto" to takePhoto?.toWire(),
            "trackSettings" to trackSettings,
            "trackCapabilities" to null,
            "photoCapabilities" to photoCapabilities,
            "timing" to timing,
            "compressor" to compressor?.toWire(),
            "quality" to quality?.toDetails(),
            "pose" to pose?.toDetails(),
            "faceCrop" to faceCrop?.value,
            "errors" to errors,
        )

    /**
     * Shared between build and its background job; the volatile fields make writes from a
     * Dispatchers.Default thread visible when build reads them after the wait ends.
     */
    internal class Measurement(
        val errors: MutableList<String>,
    ) {
        @Volatile var takePhoto: BlobFacts? = null

        @Volatile var uploaded: BlobFacts? = null
    }

    companion object {
        /** How long [build] waits for the image measurement before reporting what it has. */
        const val TIME_BOX_MS = 1_500L

        /** Schema version of the wire map. */
        const val VERSION = 2

        private const val ERROR_TEXT_LENGTH = 160
        private const val ERROR_DETAIL_LENGTH = 80

        /**
         * SupervisorJob keeps one failed job from cancelling the scope for later builds; nothing
         * here cancels a job, so a timed-out measurement keeps running after build returns.
         */
        private val measureScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * Truncated to 160 characters, so a long message is cut off after its first 160
         * characters, counting the class name.
         */
        fun errorText(e: Throwable): String = "${e::class.java.simpleName}: ${e.message}".take(ERROR_TEXT_LENGTH)

        /**
         * Returning Nothing? lets a catch branch in safe yield null as any T?.
         */
        private fun recordError(
            errors: MutableList<String>,
            which: String,
            e: Throwable,
        ): Nothing? {
            // Each entry is prefixed with the unit name, such as "uploaded.exif: ", and the
            // throwable's toString is cut to 80 characters.
            errors.add("$which: ${e.toString().take(ERROR_DETAIL_LENGTH)}")
            return null
        }

        /** One guarded unit: a thrown measurement records an error and yields null, and the
         *  diagnostic completes with the rest. */
        private fun <T> safe(
            errors: MutableList<String>,
            which: String,
            block: () -> T,
        ): T? =
            try {
                block()
            } catch (e: Exception) {
                // OutOfMemoryError is caught as well, so an oversized decode becomes an error
                // entry; other Errors still propagate.
                recordError(errors, which, e)
            } catch (e: OutOfMemoryError) {
                recordError(errors, which, e)
            }

        suspend fun build(
            input: CaptureDiagnosticsInput,
            measureImage: (PhotoBlob) -> ImageStats? = ::measureUpright,
        ): CaptureDiagnostics {
            // CopyOnWriteArrayList lets the job add errors while build copies the list with
            // toList.
            val measurement = Measurement(CopyOnWriteArrayList())
            val work =
                measureScope.launch {
                    measurement.uploaded = blobFacts(input.uploaded, "uploaded", measurement.errors, measureImage)
                    val takenPhoto = input.takePhoto
                    // This identity check skips measuring the same blob twice; in that case
                    // takePhoto stays null.
                    if (takenPhoto != null && takenPhoto !== input.uploaded) {
                        measurement.takePhoto =
                            blobFacts(
                                takenPhoto,
                                "takePhoto",
                                measurement.errors,
                                measureImage,
                            )
                    }
                }
            // On timeout only the wait is abandoned. Results that arrive later are not in the
            // returned instance, which falls back to BlobFacts.unmeasured for the uploaded blob.
            withTimeoutOrNull(TIME_BOX_MS) { work.join() }

            // Spans need both marks: a start at 1000 and a resolve at 1350 give takePhotoMs 350,
            // and either mark being null gives null.
            val marks = input.timing
            return CaptureDiagnostics(
                method = input.method,
                canvasReason = input.canvasReason,
                takePhotoError = input.takePhotoError,
                uploaded = measurement.uploaded ?: BlobFacts.unmeasured(input.uploaded),
                takePhoto = measurement.takePhoto,
                trackSettings = input.track?.trackSettings(),
                photoCapabilities = input.track?.photoCapabilities(),
                timing =
                    mapOf(
                        "cameraReadyToCaptureMs" to elapsedMs(marks.cameraReadyAtMs, marks.takePhotoStartedAtMs),
                        "takePhotoMs" to elapsedMs(marks.takePhotoStartedAtMs, marks.takePhotoResolvedAtMs),
                        "sincePageLoadMs" to marks.sincePageLoadMs,
                    ),
                compressor = null,
                errors = measurement.errors.toList(),
            )
        }

        /** The span between two marks, null unless both are known. */
        private fun elapsedMs(
            from: Long?,
            to: Long?,
        ): Long? = if (from != null && to != null) to - from else null

        /**
         * Byte size and type are always recorded. EXIF and image stats are guarded separately, so
         * a failed EXIF read still leaves the image stats.
         */
        fun blobFacts(
            blob: PhotoBlob,
            which: String,
            errors: MutableList<String>,
            measureImage: (PhotoBlob) -> ImageStats?,
        ): BlobFacts =
            BlobFacts(
                blob.jpeg.size,
                blob.type,
                safe(errors, "$which.exif") { JpegExif.INSTANCE.read(blob.jpeg) },
                safe(errors, "$which.image") { measureImage(blob) },
            )

        private fun measureUpright(blob: PhotoBlob): ImageStats? {
            val upright = blob.upright
            // A ready upright bitmap is measured as is and not recycled here, since this function
            // did not decode it.
            if (upright != null) return ImageStats.measure(upright)
            // Decoded only for measuring, so it is recycled on every path.
            val bitmap = decodeUpright(blob.jpeg)
            return try {
                ImageStats.measure(bitmap)
            } finally {
                bitmap.recycle()
            }
        }
    }
}
