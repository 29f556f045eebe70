package me.didit.sdk.features.face.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import kotlinx.coroutines.flow.collectLatest
import me.didit.sdk.features.face.capture.CaptureProgress
import me.didit.sdk.ui.components.HowToLoopKt
import androidx.compose.runtime.currentComposer
import kotlin.math.max

/**
 * Draws the capture ring's marks around the oval of [size] whose top-left corner is [topLeft],
 * lighting and sweeping them as [progress] advances.
 */
@Composable
internal fun CaptureRing(
    topLeft: Offset,
    size: Size,
    progress: CaptureProgress,
) {
    val reducesMotion = HowToLoopKt.rememberAnimationsDisabled(currentComposer, 0)

    // One motion per capture progress; the effect follows its state and ticks the motion
    // every frame until it has nothing left to show.
    val motion = remember(progress) { CaptureRingMotion() }
    // This restarts on a new progress or a change in reduced motion.
    LaunchedEffect(progress, reducesMotion) {
        // collectLatest cancels the running frame loop when a new state arrives. When follow
        // returns false, no frames are requested.
        progress.state.collectLatest { state ->
            if (!motion.follow(state)) return@collectLatest
            do {
                // Frames are requested only while tick returns true.
                val more = withFrameNanos { motion.tick(it, reducesMotion) }
            } while (more)
        }
    }

    // Built only once the size is known to be non-empty.
    val geometry = remember(size) { if (!size.isEmpty()) CaptureRingGeometry(size) else null }

    Canvas(Modifier.fillMaxSize()) {
        val origin = geometry ?: return@Canvas
        // Draw around the oval's centre.
        val left = size.width / 2f + topLeft.x
        val top = size.height / 2f + topLeft.y
        translate(left, top) {
            drawMarks(origin, motion, reducesMotion)
        }
    }
}

// Colour of the sweep drawn over the marks once taken.
private val GREEN = Color(0xFF41D97F)

// Easing of each mark's sweep.
private val STANDARD = CubicBezierEasing(0.2f, 0.8f, 0.2f, 1.0f)
/**
 * A mark at ring fraction at starts its sweep at × 64 ms and takes 256 ms. The last mark, at
 * 75/76, starts near 63 ms, so the whole sweep ends near 319 ms.
 */
private const val SWEEP_MARK_MS = 256f
private const val FOLLOW_MS = 80f
private const val SWEEP_STAGGER_MS = 64f

private fun DrawScope.drawMarks(
    geometry: CaptureRingGeometry,
    motion: CaptureRingMotion,
    animationsDisabled: Boolean,
) {
    val phase = motion.phase
    // Stretching is off when animations are disabled.
    val holding = phase == CaptureProgress.Phase.HOLDING && !animationsDisabled
    for (mark in geometry.marks) {
        val (lit, stretch) = CaptureRingGeometry.state(mark.at, motion.shown, holding)

        // Unlit marks keep a faint base stroke.
        val color = if (lit > 0f) mark.color.copy(alpha = max(0.3f, lit)) else Color.Black.copy(alpha = 0.3f)
        // Lit marks grow by grow, and stretch can add as much again.
        val outer = geometry.length + (lit + stretch) * geometry.grow

        drawMark(mark, outer, geometry.width, color)

        // Once taken, each mark is swept in turn, staggered by its place on the ring.
        val overtakenBy = motion.takenForMs
        val swept = when {
            overtakenBy == null -> 0f
            animationsDisabled -> 1f
            else -> STANDARD.at((overtakenBy - mark.at * SWEEP_STAGGER_MS) / SWEEP_MARK_MS)
        }
        if (swept > 0f) {
            // The green stroke covers the fully lit length.
            drawMark(mark, geometry.length + geometry.grow, geometry.width, GREEN.copy(alpha = swept))
        }
    }
}

/**
 * The time is clamped because it is negative before a mark's turn and past 1 once that mark has
 * finished.
 */
private fun CubicBezierEasing.at(fraction: Float) = transform(fraction.coerceIn(0f, 1f))

// One stripe from the mark's start, outward by [length].
private fun DrawScope.drawMark(
    mark: CaptureRingGeometry.Mark,
    length: Float,
    width: Float,
    color: Color,
) = drawLine(color = color, start = mark.start, end = mark.start + mark.direction * length, strokeWidth = width)
