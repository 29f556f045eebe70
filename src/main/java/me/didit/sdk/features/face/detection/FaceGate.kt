/*
 * Turns each frame's detected face box into a positioning instruction and decides when the face
 * has been held in place long enough to capture. The companion functions are stateless geometry:
 * ovalRect places the target oval in the view, renderedVideo maps frame coordinates to view
 * coordinates under cover scaling, and feedback ranks the checks into one instruction with a
 * closeness score. process combines that with a stillness test against a stored anchor box and
 * lets CaptureGraceGate choose whether to advance, pause or reset the counter and timer. It stops
 * itself once both thresholds are met, and reset is then needed before it produces results again.
 */
package me.didit.sdk.features.face.detection

import me.didit.sdk.features.face.models.FaceInstruction
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Per-frame face gate: alignment into the oval, face size, detection score, pose and stillness.
 */
class FaceGate {
    /**
     * Number of ADVANCE frames since the last clearProgress; any value above zero puts the checks
     * into the relaxed holding mode.
     */
    private var counter = 0
    /**
     * Streak counters: each of HOLD_ON, MOVE_CLOSER and FACE_CAMERA increments its own streak and
     * zeroes the other two, and any other instruction zeroes all three; here they are only read
     * into FaceGateState.
     */
    private var consecutiveAlignments = 0
    private var consecutiveMoveCloser = 0
    private var consecutiveFaceNotFrontal = 0
    /**
     * Start of the current alignment, shifted later by the length of each grace pause so that
     * paused time is not counted.
     */
    private var alignmentStartMs: Double? = null
    /**
     * Timestamp of the first GRACE frame of the ongoing pause; cleared on the next ADVANCE.
     */
    private var gracePauseStartMs: Double? = null
    /**
     * Last face box kept as the reference for the stillness test; it survives clearProgress and is
     * dropped only by reset.
     */
    private var anchor: GateFace? = null
    private val graceGate = CaptureGraceGate(GRACE_FRAMES)
    /**
     * Set once capture is ready or stop is called; process then returns null.
     */
    private var stopped = false

    companion object {
        /**
         * readyToCapture needs counter > 35, so at least 36 advancing frames, and counter progress
         * is counter / 36.
         */
        const val REQUIRED_FRAMES = 35
        const val GRACE_FRAMES = 6
        const val MIN_ALIGNMENT_DURATION_MS = 1200.0
        /**
         * A face score must exceed this, or 0.75 while holding, to avoid MOVE_CLOSER.
         */
        const val THRESHOLD_SCORE = 0.8
        /**
         * Largest normalized change in box position or size that still counts as not moving; the
         * holding value is looser.
         */
        private const val ALLOWED_DIFF_FOR_NOT_MOVING = 0.025
        private const val HOLDING_ALLOWED_DIFF_FOR_NOT_MOVING = 0.035
        /**
         * Drift below this share of the frame counts as still without moving the anchor, so slow
         * drift is measured against a fixed box.
         */
        private const val ANCHOR_DIFF = 0.015
        private const val HOLDING_SCORE_RELAX = 0.05
        /**
         * Holding multipliers: margins 1.3x, largest allowed size 1.1x, smallest allowed area
         * 0.8x.
         */
        private const val HOLDING_MARGIN_RELAX = 1.3
        private const val HOLDING_MAX_SIZE_RELAX = 1.1
        private const val HOLDING_MIN_SIZE_RELAX = 0.8
        /**
         * The oval takes 0.67 of the shorter view side; portrait height is width / 0.8, landscape
         * width is height * 0.75.
         */
        private const val OVAL_SIZE_SHARE = 0.67
        private const val OVAL_ASPECT_PORTRAIT = 0.8
        private const val OVAL_ASPECT_LANDSCAPE = 0.75
        /**
         * Share of the oval height that the ring reaches past the oval at the top and at the
         * bottom, as used by ovalRect.
         */
        private val RING_REACH_SHARE = 0.08803681215625599
        /**
         * When squeezed between the bars, the oval never shrinks below 60% of its natural height.
         */
        private const val OVAL_MIN_SCALE = 0.6

        /**
         * False for 0 and NaN, so renderedVideo falls back to an unscaled view when any size is
         * missing.
         */
        private fun jsTruthy(v: Double) = v != 0.0 && !v.isNaN()

        /** Returns the direction along the axis whose offset exceeds its margin the most, or null if none does. */
        private fun dominantOffsetDirection(dx: Double, dy: Double, marginX: Double, marginY: Double): FaceInstruction? {
            val excessX = max(abs(dx) - marginX, 0.0)
            val excessY = max(abs(dy) - marginY, 0.0)
            if (excessX == 0.0 && excessY == 0.0) return null
            // Ties go to the horizontal axis. Example: dx 30, dy -50, margins 20 and 25 give
            // excesses 10 and 25, so the vertical axis wins and negative dy returns
            // MOVE_TO_BOTTOM.
            if (excessX >= excessY) {
                return if (dx > 0.0) FaceInstruction.MOVE_TO_RIGHT else FaceInstruction.MOVE_TO_LEFT
            }
            return if (dy > 0.0) FaceInstruction.MOVE_TO_TOP else FaceInstruction.MOVE_TO_BOTTOM
        }

        /**
         * Checks run in a fixed order and the first failing one decides: one-sided overflow, too
         * big, too small or low score, outside the margins, non-frontal pose. Only HOLD_ON yields
         * closeness 1.0, which process requires before the grace gate may advance. holding relaxes
         * margins, size limits and the score threshold so a face already being counted is not lost
         * to jitter.
         */
        fun feedback(face: GateFace?, holding: Boolean, geometry: GateGeometry, oval: GateRect): GateFeedback {
            if (face == null) return GateFeedback(FaceInstruction.PLACE_HEAD, 0.0)
            val video = renderedVideo(geometry.viewWidth, geometry.viewHeight, geometry.frameWidth, geometry.frameHeight)

            // Face box mapped from frame coordinates to view coordinates.
            val faceLeft = video.xOffset + video.renderWidth * (face.originX / geometry.frameWidth)
            val faceTop = video.yOffset + video.renderHeight * (face.originY / geometry.frameHeight)
            val faceWidth = video.renderWidth * (face.width / geometry.frameWidth)
            val faceHeight = video.renderHeight * (face.height / geometry.frameHeight)

            // Holding widens the margins from 20% / 25% of oval width / height to 26% / 32.5%.
            val marginRelax = if (holding) HOLDING_MARGIN_RELAX else 1.0
            val marginYPercent = 25.0 * marginRelax
            val marginXPercent = 20.0 * marginRelax
            val maxSizeRelax = if (holding) HOLDING_MAX_SIZE_RELAX else 1.0
            val minSizeRelax = if (holding) HOLDING_MIN_SIZE_RELAX else 1.0

            val tooBig = faceWidth > oval.width * 1.3 * maxSizeRelax || faceHeight > oval.height * 1.2 * maxSizeRelax
            // Area test against 42% of the oval's box. Example: an oval of 200x250 gives 21000; a
            // 140x140 face (19600) is too small, but it passes once holding lowers the limit to
            // 16800.
            val tooSmall = faceWidth * faceHeight < oval.height * oval.width * 0.42 * minSizeRelax

            val faceRight = faceLeft + faceWidth
            val faceBottom = faceTop + faceHeight
            // A positive gap means the face edge lies inside the oval edge; a negative one means
            // it sticks out.
            val leftGap = faceLeft - oval.left
            val rightGap = (oval.width + oval.left) - faceRight
            val topGap = faceTop - oval.top
            val bottomGap = (oval.height + oval.top) - faceBottom

            val faceCenterX = faceWidth / 2.0 + faceLeft
            val faceCenterY = faceHeight / 2.0 + faceTop
            val ovalCenterX = oval.width / 2.0 + oval.left
            val ovalCenterY = oval.height / 2.0 + oval.top
            val normX = (faceCenterX - ovalCenterX) / (oval.width / 2.0)
            val normY = (faceCenterY - ovalCenterY) / (oval.height / 2.0)
            // True when the face center lies inside the ellipse inscribed in the oval box,
            // measured in units of its half axes.
            val centerInsideOval = normY * normY + normX * normX <= 1.0

            val marginX = oval.width * marginXPercent / 100.0
            val marginY = oval.height * marginYPercent / 100.0

            // How far each face edge sticks out past the oval, zero when it is inside.
            val overflowLeft = max(oval.left - faceLeft, 0.0)
            val overflowRight = max(faceRight - (oval.width + oval.left), 0.0)
            val overflowTop = max(oval.top - faceTop, 0.0)
            val overflowBottom = max(faceBottom - (oval.height + oval.top), 0.0)

            // Every edge must lie no more than the margin inside the oval; e.g. oval width 200
            // gives marginX 40, so a 50 px left gap fails. Negative gaps pass here, since overflow
            // is handled by the one-sided check.
            val fitsMargins = leftGap <= marginX && rightGap <= marginX && topGap <= marginY && bottomGap <= marginY

            // Falls back to PLACE_HEAD when the center offset is within both margins.
            fun offsetInstruction(): FaceInstruction =
                dominantOffsetDirection(faceCenterX - ovalCenterX, faceCenterY - ovalCenterY, marginX, marginY)
                    ?: FaceInstruction.PLACE_HEAD

            // The face sticks out of the oval on one side only.
            val overflowsOneSide = (overflowLeft > marginX && overflowRight <= marginX) ||
                (overflowRight > marginX && overflowLeft <= marginX) ||
                (overflowTop > marginY && overflowBottom <= marginY) ||
                (overflowBottom > marginY && overflowTop <= marginY)
            // A face overflowing both opposite sides is not caught here and is left to the size
            // check.
            if (overflowsOneSide) return GateFeedback(offsetInstruction(), 0.0)

            if (tooBig) return GateFeedback(FaceInstruction.MOVE_AWAY, 0.0)

            val minScore = THRESHOLD_SCORE - (if (holding) HOLDING_SCORE_RELAX else 0.0)
            if (tooSmall || face.score <= minScore) return GateFeedback(FaceInstruction.MOVE_CLOSER, 0.85)

            if (!fitsMargins) {
                // A centered face that leaves wide gaps is smaller than the oval, so the user is
                // asked to come closer rather than shift.
                if (centerInsideOval) return GateFeedback(FaceInstruction.MOVE_CLOSER, 0.85)
                return GateFeedback(offsetInstruction(), 0.0)
            }
            if (!isFacePoseFrontal(face.keypoints, geometry.frameWidth, geometry.frameHeight)) {
                return GateFeedback(FaceInstruction.FACE_CAMERA, 0.5)
            }
            return GateFeedback(FaceInstruction.HOLD_ON, 1.0)
        }

        /**
         * Rejects boxes covering over 90% of the frame in both directions, boxes taller than wide,
         * and, in portrait frames only, boxes that start in the top 20% and are taller than 80% of
         * the frame.
         */
        fun isValidDetection(face: GateFace, frameWidth: Double, frameHeight: Double): Boolean {
            if (face.height > frameHeight * 0.9 && face.width > 0.9 * frameWidth) return false
            if (face.height > face.width) return false
            val edge = 0.2 * frameHeight
            // False only when all three hold: the top edge is above 20% of the height, the box is
            // taller than the remaining 80%, and the frame is portrait.
            return !(face.originY < edge) || !(face.height > frameHeight - edge) || !(frameHeight > frameWidth)
        }

        /**
         * Returns null for a zero-sized view. Example without bounds: a 1080x1920 portrait view
         * gives a 723.6 x 904.5 oval at left 178.2 and top 507.75 minus offsetY, so a positive
         * offsetY moves the oval up.
         */
        fun ovalRect(viewWidth: Double, viewHeight: Double, offsetY: Double, bounds: OvalBounds? = null): GateRect? {
            if (viewWidth == 0.0 || viewHeight == 0.0) return null
            val ovalHeight: Double
            val ovalWidth: Double
            if (viewHeight > viewWidth) {
                ovalWidth = OVAL_SIZE_SHARE * viewWidth
                ovalHeight = ovalWidth / OVAL_ASPECT_PORTRAIT
            } else {
                ovalHeight = viewHeight * OVAL_SIZE_SHARE
                ovalWidth = ovalHeight * OVAL_ASPECT_LANDSCAPE
            }
            var top = (viewHeight - ovalHeight) / 2.0 - offsetY
            var width = ovalWidth
            val height: Double
            if (bounds != null) {
                // Fit the oval and its ring between the top bar and the controls.
                val available = bounds.controlsTop - bounds.topBarBottom
                // Total vertical extent in units of oval height: the oval plus the ring above and
                // below it.
                val reach = RING_REACH_SHARE * 2.0 + 1.0
                // Largest height whose ring fits between the bars with ringMargin on each side,
                // but never more than the natural height or below OVAL_MIN_SCALE of it.
                height = max(min(ovalHeight, (available - bounds.ringMargin * 2.0) / reach), ovalHeight * OVAL_MIN_SCALE)
                // Space left above and below the ring, limited to 0..ringMargin; it is zero when
                // even the minimum height overflows.
                val gap = ((available - reach * height) / 2.0).coerceIn(0.0, bounds.ringMargin)
                val ringReach = RING_REACH_SHARE * height
                val minTop = bounds.topBarBottom + gap + ringReach
                // Keeps the ring above the controls, then below the top bar; if both cannot hold,
                // the top-bar limit wins because max is applied last.
                top = max(min(top, bounds.controlsTop - gap - ringReach - height), minTop)
                // Width scales with height so the aspect ratio is kept.
                width *= height / ovalHeight
            } else {
                height = ovalHeight
            }
            return GateRect((viewWidth - width) / 2.0, top, width, height)
        }

        /** Size and offset of the frame scaled to cover the view, centered. */
        fun renderedVideo(viewWidth: Double, viewHeight: Double, frameWidth: Double, frameHeight: Double): RenderedVideo {
            if (jsTruthy(frameWidth) && jsTruthy(frameHeight) && jsTruthy(viewWidth) && jsTruthy(viewHeight)) {
                // Cover scaling takes the larger ratio so the frame fills the view and overflows
                // on one axis. Example: view 1080x1920 and frame 480x640 give scale max(2.25, 3.0)
                // = 3.0, render 1440x1920, xOffset -180, yOffset 0.
                val scale = max(viewWidth / frameWidth, viewHeight / frameHeight)
                val renderWidth = frameWidth * scale
                val renderHeight = frameHeight * scale
                return RenderedVideo(
                    renderWidth,
                    renderHeight,
                    -((renderWidth - viewWidth) / 2.0),
                    -((renderHeight - viewHeight) / 2.0),
                )
            }
            return RenderedVideo(viewWidth, viewHeight, 0.0, 0.0)
        }
    }

    /**
     * Clears counting and timing only; the anchor, the grace gate and the stopped flag are left
     * for reset.
     */
    private fun clearProgress() {
        counter = 0
        consecutiveAlignments = 0
        consecutiveMoveCloser = 0
        consecutiveFaceNotFrontal = 0
        alignmentStartMs = null
        gracePauseStartMs = null
    }

    /**
     * Without an oval nothing is checked and the streak counters are left unchanged.
     */
    private fun feedback(face: GateFace?, holding: Boolean, geometry: GateGeometry): GateFeedback {
        val oval = geometry.oval ?: return GateFeedback(FaceInstruction.PLACE_HEAD, 0.0)
        val result = feedback(face, holding, geometry, oval)
        when (result.instruction) {
            FaceInstruction.HOLD_ON -> {
                consecutiveAlignments += 1
                consecutiveMoveCloser = 0
                consecutiveFaceNotFrontal = 0
            }
            FaceInstruction.MOVE_CLOSER -> {
                consecutiveAlignments = 0
                consecutiveMoveCloser += 1
                consecutiveFaceNotFrontal = 0
            }
            FaceInstruction.FACE_CAMERA -> {
                consecutiveAlignments = 0
                consecutiveMoveCloser = 0
                consecutiveFaceNotFrontal += 1
            }
            else -> {
                consecutiveAlignments = 0
                consecutiveMoveCloser = 0
                consecutiveFaceNotFrontal = 0
            }
        }
        return result
    }

    /**
     * Compares the current box with the stored anchor by the largest of the x, y, width and height
     * changes, each as a share of the frame size. Returns false when either box is missing; a null
     * face leaves the anchor in place, and the first face after reset only becomes the anchor.
     * Example: a 12 px x shift in a 640-wide frame is 0.01875, too big to skip the update, so the
     * anchor moves, yet under 0.025 it still counts as still.
     */
    private fun isNotMoving(
        anchor: GateFace?,
        holding: Boolean,
        geometry: GateGeometry,
    ): Boolean {
        val current = anchor
        val previous = this.anchor
        val notMoving = if (current != null && previous != null) {
            val dx = abs(previous.originX - current.originX) / geometry.frameWidth
            val dy = abs(previous.originY - current.originY) / geometry.frameHeight
            val dw = abs(previous.width - current.width) / geometry.frameWidth
            val dh = abs(previous.height - current.height) / geometry.frameHeight
            val anchorDiff = maxOf(maxOf(dx, dy), maxOf(dw, dh))
            val allowed = if (holding) HOLDING_ALLOWED_DIFF_FOR_NOT_MOVING else ALLOWED_DIFF_FOR_NOT_MOVING

            // Very small drift counts as still and keeps the current anchor.
            if (anchorDiff < ANCHOR_DIFF) return true
            anchorDiff < allowed
        } else {
            false
        }

        if (current != null) this.anchor = current
        return notMoving
    }

    /**
     * Synchronized, like reset and stop, so state changes are serialized. Invalid detections are
     * treated as no face. The returned instruction and closeness are the displayed ones, which
     * during grace differ from the pending ones kept in the state.
     */
    @Synchronized
    fun process(
        rawFace: GateFace?,
        geometry: GateGeometry,
        timestampMs: Double,
    ): FaceGateResult? {
        if (stopped) return null
        val face = rawFace?.takeIf { isValidDetection(it, geometry.frameWidth, geometry.frameHeight) }

        // Holding means at least one frame has advanced since the last clear.
        val holding = counter > 0
        val feed = feedback(face, holding, geometry)
        val instruction = feed.instruction
        val closeness = feed.closenessScore
        // Called on every frame, aligned or not, so the anchor keeps following the face.
        val notMoving = isNotMoving(face, holding, geometry)

        // Only a fully aligned (HOLD_ON) and still face counts as aligned for the grace gate.
        val action = graceGate.next(closeness >= 1.0 && notMoving, holding)
        var capInstruction = instruction
        var capCloseness = closeness
        when (action) {
            GateAction.RESET -> clearProgress()
            GateAction.GRACE -> {
                // During grace, keep showing the hold state
                capInstruction = FaceInstruction.HOLD_ON
                // Only the first grace frame of a pause records its start.
                if (gracePauseStartMs == null) gracePauseStartMs = timestampMs
                capCloseness = 1.0
            }
            GateAction.ADVANCE -> {
                counter += 1
                val started = alignmentStartMs ?: timestampMs
                // Pushes the start later by the pause length. Example: start 1000, grace from 1500
                // and advance at 1800 give start 1300, so elapsed at 1800 is 500 rather than 800.
                alignmentStartMs = gracePauseStartMs?.let { started + (timestampMs - it) } ?: started
                gracePauseStartMs = null
            }
        }

        // A start of exactly 0.0 is treated like no start. During a grace pause elapsed still
        // grows; the pause is subtracted only at the next advance.
        val elapsedMs = alignmentStartMs?.takeIf { it != 0.0 }?.let { timestampMs - it } ?: 0.0
        val counterProgress = min(1.0, counter / (REQUIRED_FRAMES + 1).toDouble())
        val durationProgress = min(1.0, max(0.0, elapsedMs) / MIN_ALIGNMENT_DURATION_MS)
        // Example: counter 18 gives 18/36 = 0.5 and 900 ms gives 0.75, so progress is 0.5.
        val progress = min(counterProgress, durationProgress)
        // Capture needs an advancing frame, at least 36 advances and 1200 ms of unpaused
        // alignment; it then stops the gate so later frames return null.
        val readyToCapture = action == GateAction.ADVANCE && counter > REQUIRED_FRAMES && elapsedMs >= MIN_ALIGNMENT_DURATION_MS
        if (readyToCapture) stopped = true
        val state = FaceGateState(
            pendingInstruction = instruction,
            pendingCloseness = closeness,
            notMoving = notMoving,
            counterAction = action,
            counter = counter,
            alignmentStartMs = alignmentStartMs,
            gracePauseStartMs = gracePauseStartMs,
            elapsedMs = elapsedMs,
            consecutiveAlignments = consecutiveAlignments,
            consecutiveMoveCloser = consecutiveMoveCloser,
            consecutiveFaceNotFrontal = consecutiveFaceNotFrontal,
        )
        return FaceGateResult(capInstruction, capCloseness, readyToCapture, progress, state)
    }

    @Synchronized
    fun reset() {
        // Full reset: beyond clearing progress, it also forgets the anchor, resets the grace gate
        // and resumes processing after stop or capture.
        clearProgress()
        graceGate.reset()
        anchor = null
        stopped = false
    }

    /** Stops processing; [process] returns null until [reset] is called. */
    @Synchronized
    fun stop() {
        stopped = true
    }
}
