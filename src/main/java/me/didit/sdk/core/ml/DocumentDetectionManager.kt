/*
 * Turns asynchronous document-detector callbacks into UI state flows and an auto-capture trigger.
 * initialize loads the detection model, retrying once with a forced re-download, and installs the
 * engine. processFrame then sends each camera bitmap to that engine, whose callback enters
 * handleDetectionResult. processDetection scores framing against guideFrame, checks box stability
 * over a sliding history, counts positioned and good-quality frames, and fires onAutoCapture once
 * the counts and a minimum held time are met. Counters, history and grace-frame state are shared
 * across callbacks and are cleared by the reset helpers, capture, covering and cleanup.
 */
package me.didit.sdk.core.ml

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.autodetection.ml.TinyDocumentDetectorEngine
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep

/**
 * Manages document detection state and logic
 */
class DocumentDetectionManager {

    // Detector
    private val latencySampler = InferenceLatencySampler()
    /**
     * Null until initialize succeeds and again after cleanup; processFrame does nothing while it
     * is null.
     */
    private var detector: TinyDocumentDetectorEngine? = null

    /**
     * Most recent bitmap passed to processFrame; processDetection crops it for the quality check
     * once a document has been held in place.
     */
    internal var lastBitmap: Bitmap? = null

    // State
    private val _state = MutableStateFlow<DetectionState>(DetectionState.Loading)
    /**
     * Moves through Loading, Ready or Error, then NoDocument, Detected, Aligned, Scanning and
     * Captured as callbacks arrive.
     */
    val state: StateFlow<DetectionState> = _state.asStateFlow()

    /**
     * 0.3 when the aspect ratio is off or the guide frame has no area, 0 for a size or position
     * problem, and 1 when aligned; grace frames hold it at 1.
     */
    private val _closenessScore = MutableStateFlow(0f)
    val closenessScore: StateFlow<Float> = _closenessScore.asStateFlow()

    /**
     * True only while stable, aligned frames are also passing the image quality check.
     */
    private val _isScanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()

    private val _currentInstruction = MutableStateFlow(InstructionMessage.LOADING)
    val currentInstruction: StateFlow<InstructionMessage> = _currentInstruction.asStateFlow()

    /**
     * Detector box mapped into view coordinates, or null when no document is found or after a
     * reset.
     */
    private val _detectedBoundingBoxInViewCoords = MutableStateFlow<RectF?>(null)
    val detectedBoundingBoxInViewCoords: StateFlow<RectF?> = _detectedBoundingBoxInViewCoords.asStateFlow()

    val manualButtonDelay = 5.0

    private val _isCovered = MutableStateFlow(false)
    /**
     * While true, processFrame skips frames and handleDetectionResult discards callbacks.
     */
    val isCovered: StateFlow<Boolean> = _isCovered.asStateFlow()

    /**
     * Set true only at the end of a successful initialize; failures and cleanup set it false.
     */
    var isAutoDetectionEnabled = false
        private set

    // Configuration per document type (set by isPassport)
    private var config: DetectionConfig = DetectionConfig.ID_CARD

    /**
     * The setter swaps config, so thresholds, window size and required counts follow the document
     * type from the next frame on.
     */
    var isPassport: Boolean = false
        set(value) {
            field = value
            config = if (value) DetectionConfig.PASSPORT else DetectionConfig.ID_CARD
        }
    /**
     * Selects PLACE_DOCUMENT_BACK instead of PLACE_DOCUMENT wherever the user is asked to place
     * the document.
     */
    var isBackSide = false
    /**
     * View size used to map detector boxes; while either side is 0, transformToViewCoordinates
     * returns an empty box.
     */
    var viewWidth = 0f
    var viewHeight = 0f

    /**
     * Target rectangle in view coordinates; a zero-area frame makes every detection report
     * closeness 0.3.
     */
    var guideFrame = RectF()

    /**
     * Ratios are width over height, and tolerance is relative to the expected ratio.
     */
    private val passportAspectRatio = 1.42f
    private val idCardAspectRatio = 1.586f
    /**
     * For an ID card, 1.586 with 0.15 accepts ratios from about 1.348 to 1.824. A passport adds
     * 0.1, so 1.42 with 0.25 accepts about 1.065 to 1.775. Holding adds a further 0.05.
     */
    private val aspectRatioTolerance = 0.15f

    // Relaxation applied once the document has been held in position
    // (positionCounter > 0), so brief misdetections aren't scored as a real
    // framing problem.
    private val holdingMinSizeRelax = 0.80f
    /**
     * Factors applied while holding: the minimum area shrinks to 80%, the size limits grow 10%,
     * margins grow 30% and the stability budget grows 50%.
     */
    private val holdingMaxSizeRelax = 1.10f
    private val holdingMarginRelax = 1.3f
    private val holdingExtraAspectRatioTolerance = 0.05f
    private val holdingStabilityRelax = 1.5f

    /**
     * Number of failing callbacks absorbed after a stable frame before counters reset; refilled to
     * this value on every stable frame.
     */
    private val graceFrameLimit = 4
    private var graceFramesLeft = 0
    // Held still while grace frames absorb misdetections; the elapsed gap is
    // reinjected into `stableStartTime` on the next stable frame so the pause
    // does not count toward `minimumStableTime`.
    private var gracePauseStart: Long? = null

    // Armed when uncovering: handleDetectionResult drops the *next*
    // detection callback.
    @Volatile private var dropsNextAnswer = false

    /**
     * All timing reads go through this function, so replacing it changes stable-time and
     * grace-pause measurement.
     */
    internal var clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Sliding window of recent aligned results, trimmed to config.stabilityWindowSize. The
     * framing-lapse reset keeps it, while capture, covering and cleanup clear it.
     */
    private val detectionHistory = mutableListOf<DocumentDetectionResult>()

    // Invoked on auto-capture
    var onAutoCapture: (() -> Unit)? = null

    // Callback for instruction changes
    var onInstructionChange: ((InstructionMessage) -> Unit)? = null

    /**
     * Consecutive stable aligned frames; any value above 0 counts as holding and turns on the
     * relaxations and grace frames.
     */
    private var positionCounter = 0
    /**
     * Consecutive frames that passed the quality check; one failed check sets it back to 0.
     */
    private var qualityCounter = 0
    /**
     * Time the current stable run began; 0 means no run is active.
     */
    private var stableStartTime = 0L

    /**
     * Null after a successful initialize; otherwise the failure message, or the exception class
     * name when there is no message.
     */
    var autoDetectionFailureReason: String? = null
        private set

    /**
     * Resets the sampler and UI state, then loads the model. Every failure path ends in
     * Error(isReady = true), leaving only manual capture, except coroutine cancellation, which
     * propagates.
     */
    suspend fun initialize(context: Context) {
        autoDetectionFailureReason = null
        latencySampler.reset()
        _state.value = DetectionState.Loading
        _currentInstruction.value = InstructionMessage.LOADING

        // Holds the created engine so the finally block can release it if it never becomes the
        // active detector.
        var ready: TinyDocumentDetectorEngine? = null
        try {
            val engine = TinyDocumentDetectorEngine()
            ready = engine

            // A failed load (other than a failed download) is retried once
            // with a forced re-download before giving up.
            val failure = tryInitialize(engine, context)
            // A failed download gives up at once with no re-download attempt.
            if (failure is ModelUnavailableException) {
                if (SdkLogger.isEnabled()) {
                    Log.e(TAG, "[DetectionManager] Model download failed")
                }
                autoDetectionFailureReason = "Document detection model download failed"
                isAutoDetectionEnabled = false
                _state.value = DetectionState.Error(isReady = true)
                return
            }
            if (failure != null) {
                // A missing detector runtime goes straight to the generic catch, since
                // re-downloading the model cannot help.
                if (failure is DetectorRuntimeUnavailableException) throw failure
                if (SdkLogger.isEnabled()) {
                    Log.w(
                        TAG,
                        "[DetectionManager] Detector init failed (${failure.message}); re-downloading the model once"
                    )
                }
                // Second attempt with forceRefresh. Success continues below, a failed download
                // rethrows the first failure, and any other failure rethrows the new one.
                when (val secondary = tryInitialize(engine, context, forceRefresh = true)) {
                    // The re-download itself failed: report the original cause.
                    is ModelUnavailableException -> throw failure
                    null -> Unit
                    else -> throw secondary
                }
            }

            // Routes every engine result, including null for no document, into
            // handleDetectionResult together with the frame size the engine reports.
            engine.setOnDetectionResult { result, w, h ->
                handleDetectionResult(result, w, h)
            }
            // Buffer latency samples locally and flush them on cleanup
            // (one EventService event per session).
            engine.setOnInferenceLatencyMs(latencySampler::record)

            // Installed only after both callbacks are set; from here the finally block sees
            // detector === engine and keeps the engine.
            detector = engine
            isAutoDetectionEnabled = true
            _state.value = DetectionState.Ready
            _currentInstruction.value = if (isBackSide) InstructionMessage.PLACE_DOCUMENT_BACK else InstructionMessage.PLACE_DOCUMENT

            if (SdkLogger.isEnabled()) {
                Log.i(TAG, "[DetectionManager] Initialized successfully")
            }

            val engineClass = TinyDocumentDetectorEngine::class.java.name
            EventService.cameraErrorLog(
                eventType = "DETECTOR_ENGINE_SELECTED",
                step = SessionEventStep.DOCUMENT_QUALITY_CHECK,
                component = SessionEventComponent.DOCUMENT_CAMERA,
                metadata = mapOf(
                    "detector" to "document",
                    "engine_class" to engineClass
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not recorded as a detector
            // failure.
            throw e
        } catch (e: Exception) {
            if (SdkLogger.isEnabled()) {
                Log.e(TAG, "[DetectionManager] Initialization failed: ${e.message}")
            }
            autoDetectionFailureReason = e.message ?: e.javaClass.simpleName
            isAutoDetectionEnabled = false
            _state.value = DetectionState.Error(isReady = true)  // Still allow manual capture
        } finally {
            // An engine that never became the active detector is released
            // here rather than leaking its native resources.
            ready?.takeIf { it !== detector }?.cleanup()
        }
    }

    /**
     * Ensures the model is available (re-downloading when [forceRefresh]) and
     * loads it into [engine]. Returns a [ModelUnavailableException] when the
     * download fails, the failure that aborted the engine load, or null on
     * success.
     */
    private suspend fun tryInitialize(
        engine: TinyDocumentDetectorEngine,
        context: Context,
        forceRefresh: Boolean = false
    ): Exception? = ModelDownloader.initializeWithModel(
        context = context,
        model = DetectorModel.TINY_DOCUMENT,
        forceRefresh = forceRefresh,
        initialize = { file -> engine.initialize(file, context) }
    )

    /**
     * Results arrive later through the engine callback, not from this call. Frames are skipped
     * while auto-detection is off, the view is covered or no detector exists.
     */
    fun processFrame(bitmap: Bitmap, timestampMs: Long, viewWidth: Float, viewHeight: Float, imageRotationDegrees: Int = 0) {
        if (!isAutoDetectionEnabled || _isCovered.value) return
        val d = detector ?: return

        // Stored before detection starts so the quality check has a bitmap when the result
        // arrives.
        lastBitmap = bitmap

        d.detectAsync(bitmap, timestampMs, bitmap.width, bitmap.height, imageRotationDegrees)
    }

    internal fun handleDetectionResult(result: DocumentDetectionResult?, width: Float, height: Float) {
        // Also consumes the one-shot flag armed by setCovered, so the first callback after
        // uncovering is discarded.
        if (_isCovered.value || dropsNextAnswer) {
            dropsNextAnswer = false
            return
        }

        // No document: a grace frame may absorb it while holding; otherwise all UI state returns
        // to the place-document prompt.
        if (result == null) {
            if (consumeGraceFrame()) return
            updateState(DetectionState.NoDocument)
            _closenessScore.value = 0f
            _isScanning.value = false
            _detectedBoundingBoxInViewCoords.value = null
            _currentInstruction.value = if (isBackSide) InstructionMessage.PLACE_DOCUMENT_BACK else InstructionMessage.PLACE_DOCUMENT
            resetCountersButKeepHistory()
            return
        }

        processDetection(result, width, height)
    }

    /**
     * Applies only while holding with grace frames left. The pause start is recorded on the first
     * absorbed frame only, so the whole gap is later subtracted. UI stays at closeness 1 and
     * HOLD_STILL.
     */
    private fun consumeGraceFrame(): Boolean {
        if (positionCounter <= 0 || graceFramesLeft <= 0) return false
        graceFramesLeft--
        if (gracePauseStart == null) gracePauseStart = clock()
        _closenessScore.value = 1f
        _currentInstruction.value = InstructionMessage.HOLD_STILL
        return true
    }

    /**
     * Order matters: the framing check comes before stability, stability before counting, and only
     * positionCounter above 1 reaches the quality check.
     */
    private fun processDetection(result: DocumentDetectionResult, frameWidth: Float, frameHeight: Float) {
        val boundingBox = transformToViewCoordinates(result, frameWidth, frameHeight)
        _detectedBoundingBoxInViewCoords.value = boundingBox

        // Relaxed thresholds apply once at least one stable frame has been counted.
        val (instruction, closeness) = getPositionFeedback(boundingBox, result, positionCounter > 0)

        // Misframed: show the specific instruction, but keep history so stability can resume
        // quickly once the framing is fixed.
        if (closeness < 1.0f) {
            if (consumeGraceFrame()) return
            _closenessScore.value = closeness
            updateState(DetectionState.Detected(closeness))
            _isScanning.value = false
            _currentInstruction.value = instruction
            resetCountersButKeepHistory()
            return
        }

        _closenessScore.value = closeness

        // Appends result to the history as a side effect.
        when (checkDocumentStability(result, frameWidth, frameHeight)) {
            is StabilityResult.NeedMoreFrames -> {
                updateState(DetectionState.Aligned)
                _currentInstruction.value = InstructionMessage.HOLD_STILL
                return
            }
            is StabilityResult.Unstable -> {
                // The outlier just appended to history is removed so it does not make later frames
                // look unstable.
                if (consumeGraceFrame()) {
                    if (detectionHistory.isNotEmpty()) {
                        detectionHistory.removeAt(detectionHistory.size - 1)
                    }
                    return
                }
                updateState(DetectionState.Detected(closeness))
                _currentInstruction.value = InstructionMessage.HOLD_STILL
                resetCountersButKeepHistory()
                return
            }
            is StabilityResult.Stable -> Unit
        }

        // Starts the timer on the first stable frame. Later frames move the start forward by any
        // grace pause. Example: start 1000, pause began at 1500, now 1800, so the start becomes
        // 1300 and the 300 ms pause is not counted.
        if (stableStartTime == 0L) {
            stableStartTime = clock()
            gracePauseStart = null
        } else {
            gracePauseStart?.let { paused ->
                stableStartTime += (clock() - paused)
            }
            gracePauseStart = null
        }
        // Any stable frame restores the full set of grace frames.
        graceFramesLeft = graceFrameLimit
        positionCounter++

        if (positionCounter > 1) {
            // Quality is checked from the second stable frame on; if no bitmap is stored, the
            // state is left unchanged for this frame.
            val bitmap = lastBitmap
            if (bitmap != null) {
                // Box in the detector's frame coordinates, clamped to the bitmap so the crop
                // passed to the analyzer stays inside the image.
                val rect = Rect(
                    result.originX.toInt(),
                    result.originY.toInt(),
                    (result.originX + result.width).toInt(),
                    (result.originY + result.height).toInt()
                )
                rect.left = max(0, rect.left)
                rect.top = max(0, rect.top)
                rect.right = min(bitmap.width, rect.right)
                rect.bottom = min(bitmap.height, rect.bottom)

                val quality = ImageQualityAnalyzer.analyze(bitmap, rect)
                if (quality.isGood) {
                    qualityCounter++
                    updateState(DetectionState.Scanning)
                    _isScanning.value = true
                    _currentInstruction.value = InstructionMessage.HOLD_STILL
                } else {
                    updateState(DetectionState.Aligned)
                    _isScanning.value = false
                    // Shows the analyzer's specific issue when it gives one; qualityCounter
                    // restarts while positionCounter keeps counting.
                    _currentInstruction.value = quality.issue ?: InstructionMessage.HOLD_STILL
                    qualityCounter = 0
                }
            }
        } else {
            updateState(DetectionState.Aligned)
            _currentInstruction.value = InstructionMessage.HOLD_STILL
        }

        // Both counts must be reached, and so must the minimum time. Example: with 5 positions and
        // 3 good-quality frames required, frames 2 through 4 passing quality reach 3, so capture
        // waits for frame 5 and for the timer.
        val countersMet = positionCounter >= config.requiredPositionCount &&
                qualityCounter >= config.requiredQualityCount
        val timeMet = hasElapsedMinimumStableTime()
        if (countersMet && timeMet) triggerAutoCapture()
    }

    /**
     * Checks run in a fixed order: aspect ratio, guide area, too big, too small, horizontal gaps,
     * then vertical gaps. The first failure decides the instruction.
     */
    private fun getPositionFeedback(boundingBox: RectF, result: DocumentDetectionResult, holding: Boolean): Pair<InstructionMessage, Float> {
        val expectedRatio = if (isPassport) passportAspectRatio else idCardAspectRatio
        // Uses the view-space box, falling back to the detector's own ratio when the box has no
        // height, such as the empty box from an unset view size.
        val actualRatio = if (boundingBox.height() > 0) boundingBox.width() / boundingBox.height() else result.aspectRatio
        val tolerance = aspectRatioTolerance + (if (isPassport) 0.1f else 0f) +
                (if (holding) holdingExtraAspectRatioTolerance else 0f)

        if (abs(actualRatio - expectedRatio) / expectedRatio > tolerance) {
            return Pair(InstructionMessage.PLACE_DOCUMENT, 0.3f)
        }

        val viewArea = guideFrame.width() * guideFrame.height()
        if (viewArea <= 0f) return Pair(InstructionMessage.PLACE_DOCUMENT, 0.3f)

        val minSizeRelax = if (holding) holdingMinSizeRelax else 1f
        val maxSizeRelax = if (holding) holdingMaxSizeRelax else 1f
        val boundingArea = boundingBox.width() * boundingBox.height()
        // Example with guide 1000x630: a width over 1050, or 1155 while holding, is too big. An
        // area under 409500, or 327600 while holding, is too small.
        val widthOver = boundingBox.width() > guideFrame.width() * 1.05f * maxSizeRelax
        val heightOver = boundingBox.height() > guideFrame.height() * 1.10f * maxSizeRelax
        val tooBig = widthOver || heightOver
        val tooSmallln = boundingArea < viewArea * 0.65f * minSizeRelax

        if (tooBig) return Pair(InstructionMessage.MOVE_AWAY, 0f)
        if (tooSmallln) return Pair(InstructionMessage.MOVE_CLOSER, 0f)

        // A box whose bottom sits above the guide's bottom gets wider margins: 20% on all sides
        // instead of 15% top and bottom and 10% left and right.
        val isPartiallyOut = boundingBox.bottom < guideFrame.bottom
        val baseTopBottomMargin = if (isPartiallyOut) 0.20f else 0.15f
        val baseLeftRightMargin = if (isPartiallyOut) 0.20f else 0.10f
        val topBottomMargin = baseTopBottomMargin * if (holding) holdingMarginRelax else 1f
        val leftRightMargin = baseLeftRightMargin * if (holding) holdingMarginRelax else 1f

        // Positive gaps mean the box sits inside the guide on that side. Example: guide width 1000
        // with a 10% margin allows 100, so a left gap of 120 returns MOVE_RIGHT.
        val leftGap = boundingBox.left - guideFrame.left
        val rightGap = guideFrame.right - boundingBox.right
        val allowedHorizontalError = guideFrame.width() * leftRightMargin
        if (leftGap > allowedHorizontalError) {
            return Pair(InstructionMessage.MOVE_RIGHT, 0f)
        }
        if (rightGap > allowedHorizontalError) {
            return Pair(InstructionMessage.MOVE_LEFT, 0f)
        }

        val topGap = boundingBox.top - guideFrame.top
        val bottomGap = guideFrame.bottom - boundingBox.bottom
        val allowedVerticalError = guideFrame.height() * topBottomMargin
        if (topGap > allowedVerticalError) {
            return Pair(InstructionMessage.MOVE_DOWN, 0f)
        }
        if (bottomGap > allowedVerticalError) {
            return Pair(InstructionMessage.MOVE_UP, 0f)
        }

        return Pair(InstructionMessage.HOLD_STILL, 1f)
    }

    /**
     * Rotates the box upright using the detector's current rotation, then applies an aspect-fill
     * mapping onto the view.
     */
    private fun transformToViewCoordinates(result: DocumentDetectionResult, frameWidth: Float, frameHeight: Float): RectF {
        if (viewWidth <= 0 || viewHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) return RectF()

        val (rotated, rWidth, rHeight) = rotateBoundingBox(
            result, frameWidth, frameHeight,
            detector?.currentRotation ?: 0
        )

        // Scale to cover the view on both axes, then centre the overflow.
        val scale = max(viewWidth / rWidth, viewHeight / rHeight)
        // Example: a rotated 480x640 frame on a 1080x1920 view gives scale max(2.25, 3.0) = 3. The
        // scaled width of 1440 overflows by 360, so dx = 180 and dy = 0.
        val dx = (rWidth * scale - viewWidth) / 2f
        val dy = (rHeight * scale - viewHeight) / 2f

        return RectF(
            rotated.originX * scale - dx,
            rotated.originY * scale - dy,
            (rotated.originX + rotated.width) * scale - dx,
            (rotated.originY + rotated.height) * scale - dy
        )
    }

    /**
     * Remaps the box for quarter-turn rotations and also returns the rotated frame size; angles
     * other than 90, 180 and 270 pass through unchanged.
     */
    private fun rotateBoundingBox(
        result: DocumentDetectionResult, frameWidth: Float, frameHeight: Float, rotation: Int
    ): Triple<DocumentDetectionResult, Float, Float> = when (rotation) {
        // Example: in a 640x480 frame, a box at (100, 50) sized 200x100 becomes a box at (330,
        // 100) sized 100x200 in a 480x640 frame.
        90 -> Triple(result.copy(
            originX = frameHeight - result.originY - result.height,
            originY = result.originX, width = result.height, height = result.width
        ), frameHeight, frameWidth)
        180 -> Triple(result.copy(
            originX = frameWidth - result.originX - result.width,
            originY = frameHeight - result.originY - result.height
        ), frameWidth, frameHeight)
        270 -> Triple(result.copy(
            originX = result.originY, originY = frameWidth - result.originX - result.width,
            width = result.height, height = result.width
        ), frameHeight, frameWidth)
        else -> Triple(result, frameWidth, frameHeight)
    }

    // ===========================================
    // STABILITY CHECKING
    // ===========================================

    private fun checkDocumentStability(
        result: DocumentDetectionResult,
        frameWidth: Float,
        frameHeight: Float
    ): StabilityResult {
        // At least 3 entries are needed before stability can be judged; the frames in between
        // report Aligned with HOLD_STILL.
        detectionHistory.add(result)
        while (detectionHistory.size > config.stabilityWindowSize) detectionHistory.removeAt(0)
        if (detectionHistory.size < 3) return StabilityResult.NeedMoreFrames(detectionHistory.size, 3)

        // While holding, the budget is 1.5 times config.stabilityThreshold, so small jitter does
        // not break the run.
        val stabilityMul = if (positionCounter > 0) holdingStabilityRelax else 1.0f
        val stabilityBudget = config.stabilityThreshold * stabilityMul

        var maxDelta = 0f
        // Compares each earlier entry with the newest one. Shifts are normalised by frame size and
        // the largest axis counts. Example: a 16-pixel originX change in a 640-wide frame gives
        // 0.025.
        for (i in 0 until detectionHistory.size - 1) {
            val prev = detectionHistory[i]
            val dx = abs(prev.originX - result.originX) / frameWidth
            val dy = abs(prev.originY - result.originY) / frameHeight
            val dw = abs(prev.width - result.width) / frameWidth
            val dh = abs(prev.height - result.height) / frameHeight
            val delta = maxOf(dx, dy, dw, dh)
            if (delta > maxDelta) maxDelta = delta
            // Returns at the first entry at or over budget, so later entries are not examined.
            if (delta >= stabilityBudget) return StabilityResult.Unstable(maxDelta)
        }

        return StabilityResult.Stable(maxDelta)
    }

    /**
     * Returns false when no run has started. Example: 1500 ms elapsed is 1.5 s, compared with
     * config.minimumStableTime in seconds.
     */
    private fun hasElapsedMinimumStableTime(): Boolean {
        if (stableStartTime == 0L) return false
        val elapsedSeconds = (clock() - stableStartTime) / 1000.0
        return elapsedSeconds >= config.minimumStableTime
    }

    /**
     * Publishes Captured, invokes the callback, then clears counters and history, so another
     * capture needs the full sequence again.
     */
    private fun triggerAutoCapture() {
        if (SdkLogger.isEnabled()) {
            Log.i(TAG, "[DetectionManager] Auto-capture triggered!")
        }
        _state.value = DetectionState.Captured
        _currentInstruction.value = InstructionMessage.CAPTURED
        _isScanning.value = false
        onAutoCapture?.invoke()
        resetCounters()
    }

    /**
     * Publishes the same captured state as auto-capture, without invoking onAutoCapture.
     */
    fun handleManualCapture() {
        _state.value = DetectionState.Captured
        _currentInstruction.value = InstructionMessage.CAPTURED
        _isScanning.value = false
        resetCounters()
    }

    /**
     * Clears counters and history and restores the idle prompt, choosing Ready or Error depending
     * on whether auto-detection is enabled.
     */
    fun reset() {
        positionCounter = 0
        qualityCounter = 0
        stableStartTime = 0L
        detectionHistory.clear()
        _state.value = if (isAutoDetectionEnabled) DetectionState.Ready else DetectionState.Error(isReady = true)
        _closenessScore.value = 0f
        _isScanning.value = false
        _detectedBoundingBoxInViewCoords.value = null
        _currentInstruction.value = if (isBackSide) InstructionMessage.PLACE_DOCUMENT_BACK else InstructionMessage.PLACE_DOCUMENT
    }

    /**
     * Full reset, including history and grace state; used on capture, covering and cleanup.
     */
    private fun resetCounters() {
        positionCounter = 0
        qualityCounter = 0
        stableStartTime = 0L
        graceFramesLeft = 0
        gracePauseStart = null
        detectionHistory.clear()
    }

    /**
     * Used when framing lapses; history is kept so the stability window does not have to refill
     * from empty.
     */
    private fun resetCountersButKeepHistory() {
        positionCounter = 0
        qualityCounter = 0
        stableStartTime = 0L
        graceFramesLeft = 0
        gracePauseStart = null
    }

    private fun updateState(newState: DetectionState) {
        _state.value = newState
    }

    /**
     * Callbacks are detached first so late results cannot change state during teardown. The engine
     * name is read before release, latency is flushed, and then the engine is released.
     */
    fun cleanup() {
        detector?.setOnDetectionResult(null)
        detector?.setOnInferenceLatencyMs(null)

        // Capture engine class before the detector is released; a null
        // detector means initialize never installed an engine.
        val engineClass = detector?.let { TinyDocumentDetectorEngine::class.java.name }

        // Emit one DETECTOR_INFERENCE_LATENCY event with the buffered
        // latency summary.
        latencySampler.drain()?.let { summary ->
            EventService.cameraErrorLog(
                eventType = "DETECTOR_INFERENCE_LATENCY",
                step = SessionEventStep.DOCUMENT_QUALITY_CHECK,
                component = SessionEventComponent.DOCUMENT_CAMERA,
                metadata = mapOf(
                    "detector" to "document",
                    "engine_class" to (engineClass ?: "unknown"),
                    "p50_ms" to summary.p50Ms,
                    "p95_ms" to summary.p95Ms,
                    "samples" to summary.samples
                )
            )
        }

        detector?.cleanup()
        detector = null

        lastBitmap = null
        resetCounters()
        isAutoDetectionEnabled = false

        if (SdkLogger.isEnabled()) {
            Log.i(TAG, "[DetectionManager] Cleaned up")
        }
    }

    /**
     * Both directions pass through a covered phase: late callbacks are ignored while counters and
     * history are cleared.
     */
    fun setCovered(covered: Boolean) {
        if (covered == _isCovered.value) return

        // Flip ON first so late callbacks are dropped while the stale state
        // is reset.
        _isCovered.value = true
        resetCounters()
        _isScanning.value = false

        // When uncovering, arm dropsNextAnswer before flipping OFF so the
        // next detection callback is dropped inside handleDetectionResult.
        dropsNextAnswer = !covered
        // Setting covered to false last, after the flag is armed, means the first callback after
        // uncovering is discarded.
        _isCovered.value = covered
    }

    private companion object {
        const val TAG = "DiditSDK"
    }
}
