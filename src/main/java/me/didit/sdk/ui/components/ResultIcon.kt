package me.didit.sdk.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import me.didit.sdk.ui.theme.DiditColors

/** Stroke width in viewBox units. */
private const val STROKE_WIDTH = 4f

/** Size of the square coordinate space the icon geometry is defined in. */
private const val VIEW_BOX = 64f

/** Inset of the ring from the canvas edge, in viewBox units. */
private const val RING_INSET = 5.3359f

/** Delay before the glyph starts popping in. */
private const val GLYPH_POP_DELAY_MS = 550L

// Ease-out curve for the ring draw animation.
private val ringDrawEasing = CubicBezierEasing(0f, 0f, 0.58f, 1f)

// Easing for the glyph pop animation.
val glyphPopEasing = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)

/**
 * Result icon: closed progress ring that draws itself once + centered glyph
 * that scale-pops and fades in shortly after.
 *
 * The component is monochrome: a single variant colour drives every stroke.
 */
@Composable
fun ResultIcon(
	variant: ResultIconVariant,
	modifier: Modifier = Modifier,
	size: Dp = 72.dp,
) {
	val color = when (variant) {
		ResultIconVariant.SUCCESS -> DiditColors.success
		ResultIconVariant.REVIEW -> DiditColors.warning
		ResultIconVariant.ERROR -> DiditColors.error
	}
	val context = LocalContext.current
	// Read once and remembered, so the choice of animating or not holds for as long as this icon
	// stays in composition.
	val reduce = remember { animationsDisabled(context) }

	// Starting at 1f when animations are off draws the full ring and glyph on the first frame,
	// with no animation.
	val ringProgress = remember { Animatable(if (reduce) 1f else 0f) }
	val glyphProgress = remember { Animatable(if (reduce) 1f else 0f) }

	LaunchedEffect(Unit) {
		if (!reduce) {
			ringProgress.animateTo(
				1f, tween(durationMillis = 600, easing = ringDrawEasing),
			)
		}
	}
	// A separate effect runs at the same time as the ring one. The glyph starts at 550 ms, so it
	// overlaps the last 50 ms of the 600 ms ring draw.
	LaunchedEffect(Unit) {
		if (!reduce) {
			delay(GLYPH_POP_DELAY_MS)
			glyphProgress.animateTo(
				1f, tween(durationMillis = 450, easing = glyphPopEasing),
			)
		}
	}

	Canvas(modifier = modifier.size(size)) {
		// Map the 64-unit viewBox to the actual pixel size.
		val s = this.size.width / VIEW_BOX

		val stroke = Stroke(
			width = STROKE_WIDTH * s,
			cap = StrokeCap.Round,
			join = StrokeJoin.Round,
		)

		// Ring: progress sweep from 12 o'clock, clockwise for review,
		// counter-clockwise for success and error.
		val sweep = ringProgress.value * 360f
		// In drawArc a positive sweep turns clockwise and a negative one turns counter-clockwise.
		val direction = if (variant == ResultIconVariant.REVIEW) 1f else -1f
		val ringSweep = sweep * direction
		// For a 192 px canvas, s is 3, the stroke is 12 px, the inset is about 16 px and the arc
		// box is about 160 px.
		val ringRect = RING_INSET * s
		drawArc(
			color = color,
			startAngle = -90f,
			sweepAngle = ringSweep,
			useCenter = false,
			topLeft = Offset(ringRect, ringRect),
			size = Size(
				this.size.width - ringRect * 2f,
				this.size.height - ringRect * 2f,
			),
			style = stroke,
		)

		// Glyph — opacity + scale entrance driven by the glyph progress.
		val rawOpacity = glyphProgress.value
		val clampedOpacity = rawOpacity.coerceIn(0f, 1f)
		// The glyph is skipped while its progress is 0, so nothing appears during the delay.
		if (clampedOpacity > 0f) {
			// Scale from 0.3 up to 1.0 as the glyph progresses.
			val glyphScale = 0.3f + rawOpacity * 0.7f
			// The pivot is in viewBox units and is scaled by s so it matches the pixel path.
			val pivot = glyphPivot(variant) * s
			withTransform(
				{ scale(glyphScale, glyphScale, pivot) },
			) {
				drawPath(
					path = glyphPath(variant, s),
					color = color.copy(alpha = clampedOpacity),
					style = stroke,
				)
			}
		}
	}
}

/**
 * Glyph geometry in viewBox units, scaled by [s] to pixels.
 */
private fun glyphPath(variant: ResultIconVariant, s: Float): Path {
	val path = Path()
	when (variant) {
		ResultIconVariant.SUCCESS -> {
			path.moveTo(21f * s, 32.0161f * s)
			path.lineTo(28.3247f * s, 39.3408f * s)
			path.lineTo(43f * s, 24.6914f * s)
		}
		ResultIconVariant.REVIEW -> {
			path.moveTo(41.8956f * s, 40.4794f * s)
			path.lineTo(33.6295f * s, 35.5464f * s)
			path.cubicTo(
				32.1896f * s, 34.6932f * s,
				31.0164f * s, 32.64f * s,
				31.0164f * s, 30.9601f * s,
			)
			path.lineTo(31.0164f * s, 20.0276f * s)
		}
		ResultIconVariant.ERROR -> {
			path.moveTo(24.9299f * s, 24.9336f * s)
			path.lineTo(39.0721f * s, 39.0757f * s)
			// moveTo starts a second subpath, so the two strokes of the cross are never joined.
			path.moveTo(24.9297f * s, 39.0757f * s)
			path.lineTo(39.0718f * s, 24.9336f * s)
		}
	}
	return path
}

/**
 * Pivot point for the glyph scale animation — the geometric centre of the
 * glyph's bounding box, so scaling around it keeps the glyph centred instead
 * of drifting toward the canvas origin.
 */
private fun glyphPivot(variant: ResultIconVariant): Offset = when (variant) {
	// Bounding box of the success polyline (21,32) → (28.3,39.3) → (43,24.7).
	ResultIconVariant.SUCCESS -> Offset(32f, 32.0161f)
	// Bounding box ≈ x∈[31.02,41.90], y∈[20.03,40.48].
	ResultIconVariant.REVIEW -> Offset(36.4560f, 30.2535f)
	// Cross centred at (32 ± 7.07, 32 ± 7.07).
	ResultIconVariant.ERROR -> Offset(32.0009f, 32.0047f)
}
