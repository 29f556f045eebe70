package me.didit.sdk.features.face.detection

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.autodetection.ml.NativeChromeJpegCodec
import me.didit.sdk.autodetection.ml.TinyFaceDetectorEngine
import me.didit.sdk.core.ml.DetectorModel
import me.didit.sdk.core.ml.DetectorRuntimeUnavailableException
import me.didit.sdk.core.ml.InferenceLatencySampler
import me.didit.sdk.core.ml.ModelDownloader
import me.didit.sdk.core.ml.ModelUnavailableException
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.CaptureProgress
import me.didit.sdk.features.face.flow.CapturePath
import me.didit.sdk.features.face.models.FaceInstruction

/**
 * Detects a face in camera frames and decides when the user is well-positioned
 * for automatic capture.
 *
 * It wires three pieces together:
 * - [detector] — turns a bitmap into a `FaceDetectionResult`.
 * - [gate] — judges each detection against the measured preview geometry.
 * - [loop] — paces frame submission and waits for each answer.
 *
 * What remains here is the lifecycle: initialisation, cover/screen control,
 * failure accounting and the telemetry flushed at `cleanup()`.
 */
class FaceDetectionManager(
    /** Receives worker failure reports. */
    private val reportWorkerError: (String) -> Unit = ::logWorkerServiceError,
    /** Drives the pacing of the detection loop. */
    clock: FrameClock = ChoreographerFrameClock(),
) : CapturePhotoDetector {
    /** Why the auto-detection model failed to load, or null when healthy or never tried. */
    var autoDetectionFailureReason: String? = null
        private set

    @Volatile
    private var detector: FaceDetectorEngine? = null

    /** True when the next detection answer must be discarded after the cover is lifted. */
    @Volatile
    private var dropsNextAnswer = false

    /** Feature step recorded at attach, stamped on the latency event at cleanup. */
    @Volatile
    private var featureStep: String? = null

    /** True once a capture happened; keeps the loop stopped until [reset]. */
    @Volatile
    private var isCaptureLatched = false

    /** Whether auto-detection was abandoned for the current session. */
    @Volatile
    private var isDetectionAbandoned: Boolean = false

    var onAutoCapture: (() -> Unit)? = null
    var onInstructionChange: ((FaceInstruction) -> Unit)? = null

    /** Delay, in milliseconds, for the manual capture button. */
    val manualButtonDelay = 5_000L

    private val _currentInstruction = MutableStateFlow(FaceInstruction.PLACE_HEAD)
    val currentInstruction: StateFlow<FaceInstruction> = _currentInstruction.asStateFlow()

    private val _alignmentScore = MutableStateFlow(0f)
    val alignmentScore: StateFlow<Float> = _alignmentScore.asStateFlow()

    private val _isAutoDetectionEnabled = MutableStateFlow(false)
    val isAutoDetectionEnabled: StateFlow<Boolean> = _isAutoDetectionEnabled.asStateFlow()

    internal val progress = CaptureProgress()

    private val latencySampler = InferenceLatencySampler()

    private val capturePose = FaceCapturePose()

    private val gate = FaceGate()

    /**
     * Consecutive hard pipeline failures on the current session. Auto-detection is
     * abandoned after 10 of them; one successful detection resets the count.
     */
    private val consecutiveFailures = AtomicInteger(0)

    /** Pauses detection while the screen is inactive. */
    @Volatile
    private var isScreenActive = true

    private val _isCovered = MutableStateFlow(false)

    /** Whether the face is hidden behind a cover; a covered face pauses detection. */
    val isCovered: StateFlow<Boolean> = _isCovered.asStateFlow()

    /** Paces frames to the detector, one answer at a time. */
    private val loop: FaceDetectionLoop = FaceDetectionLoop(clock) { frame -> submitFrame(frame as Bitmap) }

    /** Measured preview size and face oval, swapped as one object. */
    @Volatile
    private var view = PreviewGeometry(0.0, 0.0, null)

    private fun handleDetectionResult(
        result: FaceDetectionResult?,
        inputWidth: Float,
        inputHeight: Float,
    ) {
        // Any answer, including a null result, ends the failure run.
        consecutiveFailures.set(0)
        // A detection that lands while covered, or the first one after uncovering, feeds no verdict.
        if (_isCovered.value || dropsNextAnswer) {
            dropsNextAnswer = false
            // Every path must call onAnswered(), because the loop waits for each answer before it
            // submits another frame.
            loop.onAnswered()
            return
        }
        // Read the volatile once, so width, height and oval all come from the same snapshot even
        // if updatePreviewGeometry swaps it mid-call.
        val view = this.view
        val geometry =
            GateGeometry(
                inputWidth.toDouble(),
                inputHeight.toDouble(),
                view.width,
                view.height,
                view.oval,
            )
        val verdict =
            gate.process(
                if (result != null) GateFace.of(result) else null,
                geometry,
                SystemClock.elapsedRealtimeNanos() / 1_000_000.0,
            )
        if (verdict != null) {
            _alignmentScore.value = verdict.closenessScore.toFloat()
            showInstruction(verdict.instruction)
            progress.update(verdict)
            if (verdict.readyToCapture) {
                // Latch the loop off until reset().
                isCaptureLatched = true
                updateLoop()
                onAutoCapture?.invoke()
            }
        }
        loop.onAnswered()
    }

    private fun handleFrameFailure(failure: FrameFailure, exception: Exception) {
        val failures = consecutiveFailures.incrementAndGet()
        // Only the first failure in a run is reported, so a stalled pipeline does not send one
        // report per frame. A success resets the count, so the next run reports again.
        if (failures == 1) {
            reportWorkerError(
                when (failure) {
                    FrameFailure.DETECT -> exception.toString()
                    FrameFailure.FRAME_READ ->
                        "[FaceDetectionManager] frame read failed, video track likely stalled: $exception"
                },
            )
        }
        // The count starts at 1, so abandonment comes on the eleventh consecutive failure. The
        // flag keeps the report and the instruction change to once until resetFailures().
        if (failures > 10 && !isDetectionAbandoned) {
            isDetectionAbandoned = true
            val kind =
                when (failure) {
                    FrameFailure.DETECT -> "detect_error frames"
                    FrameFailure.FRAME_READ -> "drawImage failures"
                }
            reportWorkerError("detection abandoned after 10 consecutive $kind; falling back to manual capture")
            updateLoop()
            showInstruction(FaceInstruction.PLACE_HEAD_PHOTO)
        }
        loop.onAnswered()
    }

    private fun resetFailures() {
        consecutiveFailures.set(0)
        isDetectionAbandoned = false
    }

    private fun showInstruction(instruction: FaceInstruction) {
        // Repeating the current instruction fires no callback.
        if (_currentInstruction.value != instruction) {
            _currentInstruction.value = instruction
            onInstructionChange?.invoke(instruction)
        }
    }

    /** Hands a frame from [FaceDetectionLoop] to the engine. */
    private fun submitFrame(frame: Bitmap) {
        // A frame that arrives after cleanup finds no detector and is dropped.
        val active = detector ?: return
        active.detectAsync(
            frame,
            SystemClock.uptimeMillis(),
            frame.width,
            frame.height,
            0,
        )
    }

    /** Loads the face model into [engine]; returns the failure, or null on success. */
    private suspend fun tryInitialize(
        engine: FaceDetectorEngine,
        context: Context,
        forceRedownload: Boolean = false,
    ): Exception? =
        ModelDownloader.initializeWithModel(context, DetectorModel.TINY_FACE, forceRedownload) { modelFiles ->
            engine.initialize(modelFiles, context)
        }

    private fun updateLoop() {
        // The loop runs only when all six conditions allow it. Each setter of these fields calls
        // this after changing one.
        if (detector == null || !_isAutoDetectionEnabled.value || !isScreenActive || _isCovered.value || isCaptureLatched || isDetectionAbandoned) {
            loop.stop()
        } else {
            loop.start()
        }
    }

    /**
     * Attaches a detector, wires its callbacks and zeroes pipeline failures.
     */
    internal fun attach(detector: FaceDetectorEngine) {
        // Callbacks are wired before the detector is published and the loop started, so no answer
        // can arrive without a handler.
        detector.setOnDetectionResult { result, inputWidth, inputHeight ->
            handleDetectionResult(result, inputWidth, inputHeight)
        }
        detector.setOnInferenceLatencyMs { inferenceMs -> latencySampler.record(inferenceMs) }
        detector.setOnFrameFailure { failure, exception -> handleFrameFailure(failure, exception) }
        // This clears any abandonment left from an earlier session, which would otherwise keep the
        // new loop stopped.
        resetFailures()

        featureStep = EventService.currentFeatureStep()
        this.detector = detector
        _isAutoDetectionEnabled.value = true
        updateLoop()
    }

    override fun cleanup() {
        loop.stop()
        // Deregister the callbacks before releasing the detector.
        detector?.setOnDetectionResult(null)
        detector?.setOnInferenceLatencyMs(null)
        detector?.setOnFrameFailure(null)
        // The name is taken now because the detector is nulled below.
        val detectorName = detector?.javaClass?.name
        // No latency event is sent when drain yields null.
        latencySampler.drain()?.let { summary ->
            FacePassiveEvents.detectorInferenceLatency(
                detectorName ?: "unknown",
                summary.p50Ms,
                summary.p95Ms,
                summary.samples,
                featureStep ?: EventService.currentFeatureStep(),
            )
        }
        detector?.cleanup()
        detector = null
    }

    override suspend fun detectOnPhoto(frame: Bitmap): FaceDetectionResult? {
        val active = detector ?: return null
        return capturePose.detect(active, frame)
    }

    override fun getCapturePath(): CapturePath = CapturePath.of(detector)

    override fun getChromeJpegCodec(): CaptureCodec<Bitmap>? = if (detector != null) NativeChromeJpegCodec else null

    /** Stops auto-detection after the user captured manually. */
    fun handleManualCapture() {
        // Stops the gate rather than resetting it; reset() is what clears it for a new attempt.
        gate.stop()
        progress.clear()
        isCaptureLatched = true
        updateLoop()
    }

    suspend fun initialize(context: Context) {
        // Reset state before init
        _currentInstruction.value = FaceInstruction.PLACE_HEAD
        autoDetectionFailureReason = null
        // Samples from an earlier session are cleared so the latency event covers only this one.
        latencySampler.reset()

        // The engine is declared outside try so finally can release it on every exit path.
        var engine: TinyFaceDetectorEngine? = null
        try {
            engine = TinyFaceDetectorEngine()

            capturePose.preload(context)

            val firstFailure = tryInitialize(engine, context)
            if (firstFailure is ModelUnavailableException) {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[FaceDetectionManager] Failed to download face model")
                }
                autoDetectionFailureReason = "Face detection model download failed"
                _isAutoDetectionEnabled.value = false
                // Without a detector the screen falls back to manual capture.
                _currentInstruction.value = FaceInstruction.PLACE_HEAD_PHOTO
                // Returning here still runs finally, which releases the engine that was never
                // attached.
                return
            }
            if (firstFailure != null) {
                // Runtime-unavailable failures are rethrown without a retry.
                if (firstFailure is DetectorRuntimeUnavailableException) throw firstFailure
                if (SdkLogger.isEnabled) {
                    Log.w(
                        "DiditSDK",
                        "[FaceDetectionManager] Detector init failed (${firstFailure.message}); re-downloading the model once",
                    )
                }
                val secondFailure = tryInitialize(engine, context, forceRedownload = true)
                if (secondFailure != null) {
                    // A missing model on the retry reports the original cause instead.
                    throw if (secondFailure is ModelUnavailableException) firstFailure else secondFailure
                }
            }

            attach(engine)
            if (SdkLogger.isEnabled) {
                Log.i("DiditSDK", "[FaceDetectionManager] Initialized successfully, auto-detection enabled")
            }
            FacePassiveEvents.detectorEngineSelected(engine.javaClass.name)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[FaceDetectionManager] Initialization failed: ${e.message}")
            }
            // Falls back to the exception's class name when it has no message.
            autoDetectionFailureReason = e.message ?: e::class.java.simpleName
            _isAutoDetectionEnabled.value = false
            // Same manual-capture fallback as the model-missing branch above.
            _currentInstruction.value = FaceInstruction.PLACE_HEAD_PHOTO
        } finally {
            // An engine that was created but never attached is released here.
            engine?.let { if (it !== detector) it.cleanup() }
        }
    }

    /** Offers the latest frame to the detection loop. */
    fun offerFrame(frame: Bitmap) {
        loop.offer(frame)
    }

    override suspend fun readPose(
        frame: Bitmap,
        result: FaceDetectionResult,
    ) = capturePose.pose(frame, result)

    fun release() {
        // cleanup() leaves the capture pose loaded; release() also frees it.
        cleanup()
        capturePose.release()
    }

    /**
     * Resets the instruction and score, clears the gate's state, the
     * consecutive-failure count and the latest-frame slot, and releases the
     * capture latch before re-evaluating the loop.
     */
    fun reset() {
        // Without auto-detection, the reset instruction is the manual-capture one.
        _currentInstruction.value =
            if (_isAutoDetectionEnabled.value) {
                FaceInstruction.PLACE_HEAD
            } else {
                FaceInstruction.PLACE_HEAD_PHOTO
            }
        _alignmentScore.value = 0f
        gate.reset()
        progress.clear()
        resetFailures()
        isCaptureLatched = false
        // The stale frame is dropped so the restarted loop does not judge a frame taken before the
        // reset.
        loop.clearFrame()
        updateLoop()
    }

    /**
     * Sets whether the face is covered. Uncovering arms the discard of the next
     * answer; unless a capture is latched, the gate and progress are cleared.
     */
    fun setCovered(covered: Boolean) {
        // A repeated value neither re-arms the discard nor clears the gate.
        if (covered == _isCovered.value) return
        // Only uncovering arms the discard. Covering clears it, and answers while covered are
        // dropped anyway.
        dropsNextAnswer = !covered
        _isCovered.value = covered
        // A latched capture keeps its gate and progress state across cover changes.
        if (!isCaptureLatched) {
            gate.reset()
            progress.clear()
        }
        updateLoop()
    }

    /** Pauses or resumes the frame loop. */
    fun setScreenActive(active: Boolean) {
        isScreenActive = active
        updateLoop()
    }

    override fun showRecognised() = showInstruction(FaceInstruction.RECOGNISED)

    /** Stores the measured preview size and face oval, in preview pixels. */
    fun updatePreviewGeometry(width: Double, height: Double, oval: GateRect?) {
        view = PreviewGeometry(width, height, oval)
    }

    /** Preview size and the face-oval window inside it. */
    class PreviewGeometry(
        val width: Double,
        val height: Double,
        val oval: GateRect?,
    )
}
