package me.didit.sdk.autodetection.ml

import android.graphics.Bitmap
import android.util.Log
import java.io.Closeable
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import me.didit.sdk.autodetection.tinydetect.TinyImage
import me.didit.sdk.autodetection.tinydetect.jni.TinyDetectEngine
import me.didit.sdk.core.ml.DetectorRuntimeUnavailableException
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.face.detection.FrameFailure
import unnamed.Diagnostics

/**
 * Single worker thread that drives one detector engine, for live frames or single stills.
 * [onWorker] lets a detector run a one-off still on the same thread (serialised behind any
 * in-flight live frame, never concurrently with the engine).
 */
internal class TinyEngineHost<D : Closeable>(
    private val tag: String,
    /**
     * Force-loads the JNI wrapper ([TinyDetectEngine]). Run at construction (not deferred to
     * [load]) so that, when it fails, the detector is reported unavailable up front.
     */
    loader: () -> Unit = { Class.forName(TinyDetectEngine::class.java.name) },
) {
    @Volatile private var detector: D? = null
    /** Re-creates the engine after a mid-frame failure (see [runDetection]); provided to [load]. */
    @Volatile private var factory: (() -> D)? = null

    init {
        try {
            loader() // load the JNI wrapper
        } catch (e: Throwable) {
            // The engine can never be created, so report the detector unavailable now.
            throw DetectorRuntimeUnavailableException(
                "libdidit_tinydetect unavailable: ${e.message}", e,
            )
        }
    }
    /** Single daemon worker thread named after [tag]: one frame at a time. */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, tag).apply { isDaemon = true }
    }
    private val processing = AtomicBoolean(false)
    /** Terminal flag set at [cleanup]. Guards submit/task against touching a torn-down
     *  engine — the executor can still drain an already-queued frame after shutdown(). */
    private val closed = AtomicBoolean(false)
    /** Reusable direct RGBA buffer for live frames; replaced by a larger one when a frame
     *  needs more room. */
    private var frame: ByteBuffer = ByteBuffer.allocateDirect(0)

    fun isReady(): Boolean = !closed.get() && detector != null
    fun isBusy(): Boolean = processing.get()

    fun load(factory: () -> D) {
        if (closed.get()) { Diagnostics.warn("$tag already cleaned up"); return }
        if (detector != null) { Diagnostics.warn("$tag already initialized"); return }
        detector = factory()
        // The factory is stored only after it succeeds, so a throwing factory leaves the host
        // unloaded and `load` can be retried.
        this.factory = factory
    }

    /**
     * Runs [detect] on the detector worker for a one-off still (photo). Serialised with the
     * live frame queue by the single worker thread, so the engine never races a live frame or
     * another still. Returns null if the detector is unavailable (not loaded / closed), the
     * task is rejected, or the detection fails.
     */
    @Suppress("TooGenericExceptionCaught")
    fun <R> onWorker(detect: (D) -> R): R? {
        val task = try {
            executor.submit(Callable {
                val d = detector
                // This re-check is needed because a still queued before `cleanup()` may run after
                // the engine was released.
                if (d == null || closed.get()) null else detect(d)
            })
        } catch (e: RejectedExecutionException) {
            return null // torn down underneath us
        }
        return try {
            task.get()
        } catch (e: ExecutionException) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[$tag] photo detection error: ${e.cause?.message}")
            null
        } catch (e: InterruptedException) {
            // The interrupt status is restored so the caller can still see the interruption.
            Thread.currentThread().interrupt()
            null
        }
    }

    /** Still-image entry: the pixels are copied on the calling thread (null on copy error),
     *  but the detection itself goes through [onWorker] so it never overlaps a live frame. */
    @Suppress("TooGenericExceptionCaught")
    fun <R> detectNow(bitmap: Bitmap, detect: (D, TinyImage) -> R): R? {
        val image = try {
            // A still gets its own fresh buffer rather than the shared live `frame` buffer, which
            // an in-flight live frame may be reading.
            bitmap.toImage { ByteBuffer.allocateDirect(it) }
        } catch (e: Exception) {
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[$tag] photo copy failed: ${e.message}")
            return null
        }
        // This blocks the caller until the worker finishes; calling it from the worker thread
        // itself would deadlock the single-thread executor.
        return onWorker { d -> detect(d, image) }
    }

    @Suppress("TooGenericExceptionCaught")
    fun <R> submit(
        bitmap: Bitmap,
        detect: (D, TinyImage) -> R,
        onDetected: (R?, Float) -> Unit,
        onError: ((FrameFailure, Exception) -> Unit)? = null,
    ) {
        if (closed.get()) return
        if (detector == null) return
        // Only one live frame is ever in flight, so the shared `frame` buffer is never overwritten
        // while the worker still reads it; extra frames are dropped, not queued.
        if (!processing.compareAndSet(false, true)) return // drop-if-busy

        val image = try {
            bitmap.copyInto()
        } catch (e: Exception) {
            processing.set(false)
            if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[$tag] frame copy failed: ${e.message}")
            onError?.invoke(FrameFailure.FRAME_READ, e)
            return
        }
        // Start time taken before queuing; the elapsed time goes to onDetected in milliseconds.
        val start = System.nanoTime()
        try {
            executor.execute {
                // processing flag is set by submit; cleared once detection finishes.
                // cleanup() runs on the executor too, after this frame, so an engine close
                // never races a detection; the closed re-check stays as belt-and-braces.
                var detectError: Exception? = null
                val result = if (closed.get()) null
                             else runDetection(image, detect) { detectError = it }
                // The flag is cleared before the callbacks run, so `onDetected` or `onError` may
                // submit the next frame and have it accepted.
                processing.set(false)
                if (closed.get()) return@execute
                // On error: report if the consumer opted in (onError) and skip onDetected — the
                // engine was rebuilt inside runDetection, so the *next* frame runs against a
                // fresh engine. Otherwise fall through to onDetected.
                val err = detectError
                // Without an `onError` handler, a failed frame still reaches `onDetected` with a
                // null result.
                if (err != null && onError != null) {
                    onError(FrameFailure.DETECT, err)
                } else {
                    // The elapsed time includes queue wait as well as detection; 12_500_000 ns
                    // gives 12.5f ms.
                    onDetected(result, (System.nanoTime() - start) / NANOS_PER_MS)
                }
            }
        } catch (e: RejectedExecutionException) {
            // After shutdown the frame is dropped silently, with neither callback, and the flag is
            // released so it is not left stuck.
            processing.set(false)
        }
    }

    /**
     * Runs [detect] against the engine, absorbing a mid-frame failure. If it throws, the
     * frame result is dropped (null), the error is reported to [onError], AND the engine is
     * torn down and immediately rebuilt via [factory] — so the *next* frame runs against a
     * fresh engine or, if the rebuild itself fails, no engine (the detector halts cleanly).
     */
    @Suppress("TooGenericExceptionCaught")
    private fun <R> runDetection(
        image: TinyImage,
        detect: (D, TinyImage) -> R,
        onError: (Exception) -> Unit,
    ): R? {
        // After a failed rebuild the detector stays null, so every later frame yields a null
        // result.
        val current = detector ?: return null
        return try {
            detect(current, image)
        } catch (e: Exception) {
            onError(e)
            if (SdkLogger.isEnabled()) {
                Log.e("DiditSDK", "[$tag] detection error: ${e.message}; rebuilding the detector")
            }
            // The failed engine is closed before the factory runs, so two engines never hold
            // native resources at once.
            current.close() // free this failed engine before replacing it
            detector = try {
                factory?.invoke() // fresh engine for the next frame
            } catch (rebuild: Exception) {
                if (SdkLogger.isEnabled()) Log.e("DiditSDK", "[$tag] rebuild failed: ${rebuild.message}")
                null // the detector halts
            }
            null // no result for this frame
        }
    }

    /** Copies the frame's pixels into this host's reusable direct buffer. */
    @Suppress("TooGenericExceptionCaught")
    private fun Bitmap.copyInto(): TinyImage = toImage { size ->
        (frame.takeIf { it.capacity() >= size } ?: ByteBuffer.allocateDirect(size).also { frame = it })
    }

    /**
     * Extracts the pixels into a [TinyImage]: an RGBA buffer when the bitmap is contiguous
     * `ARGB_8888`, otherwise an ARGB pixel array via `getPixels()`.
     *
     * [rgbaBuffer] supplies a direct buffer of at least N bytes for the RGBA path.
     */
    private fun Bitmap.toImage(rgbaBuffer: (Int) -> ByteBuffer): TinyImage {
        // The RGBA path requires rows with no padding, so the copy is exactly width*height*4
        // bytes; 640x480 gives 1,228,800.
        return if (config == Bitmap.Config.ARGB_8888 && rowBytes == width * 4) {
            val byteSize = width * height * 4
            val buf = rgbaBuffer(byteSize)
            // A reused buffer keeps its old position and limit, so it must be reset before
            // writing.
            buf.clear()
            copyPixelsToBuffer(buf)
            // `flip` sets the limit to the bytes written, so a larger reused buffer exposes only
            // this frame.
            buf.flip()
            TinyImage.RgbaBuffer(buf, width, height)
        } else {
            val pixels = IntArray(width * height)
            getPixels(pixels, 0, width, 0, 0, width, height)
            TinyImage.Argb(pixels, width, height)
        }
    }

    fun cleanup() {
        // Only the first call tears down; later calls do nothing.
        if (!closed.compareAndSet(false, true)) return
        // Run engine.close() ON the worker thread, serialised AFTER the in-flight task,
        // so we never release the engine while a detection is mid-frame. We enqueue and
        // return without waiting. Fall back to a direct close only if the executor rejects
        // the task and no frame is in flight.
        // submit() no-ops once `closed` is set, so nothing new queues after us.
        val release = {
            detector?.close()
            detector = null
            factory = null
        }
        try {
            executor.execute { release() } // queued after the current frame
        } catch (e: RejectedExecutionException) {
            // If a frame is still running, the engine is not closed under it.
            if (!processing.get()) release() // idle and already shut down
        }
        // Shutdown comes after the release is queued, so the release still runs while later tasks
        // are refused.
        executor.shutdown()
    }

    private companion object {
        /**
         * This is a Float so that sub-millisecond durations are kept.
         */
        const val NANOS_PER_MS = 1_000_000f
    }
}
