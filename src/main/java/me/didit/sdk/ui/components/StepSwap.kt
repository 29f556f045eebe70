package me.didit.sdk.ui.components

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/** Duration of the step-swap animation, in milliseconds. */
internal const val STEP_SWAP_MS = 260

/** Horizontal slide distance of the step swap, before [stepSwap]'s scale is applied. */
internal const val STEP_SWAP_SLIDE_DP = 24

// Standard ease-out curve: cubic-bezier(0, 0, 0.58, 1).
private val EaseOut: Easing = CubicBezierEasing(0f, 0f, 0.58f, 1f)

/**
 * The forward step swap: the new step fades in while sliding in from the right, and the old step
 * fades out while sliding to the left (or vanishes at once when [animateExit] is false). The new
 * step is drawn above the old one. No animation at all when [reduceMotion] or [isSkipped] is set.
 * [scale] scales the slide distance.
 */
internal fun stepSwap(
    reduceMotion: Boolean,
    isSkipped: Boolean = false,
    animateExit: Boolean = true,
    scale: Float,
): ContentTransform {
    if (reduceMotion || isSkipped) return ContentTransform(EnterTransition.None, ExitTransition.None)
    // Offset in pixels, truncated toward zero: a scale of 2.75 gives 24 × 2.75 = 66.
    val offset = (STEP_SWAP_SLIDE_DP * scale).toInt()
    // The positive offset starts the new step right of its place, and the exit's negative offset
    // moves the old step left.
    val enter = fadeIn(tween(STEP_SWAP_MS, easing = EaseOut)) +
        slideInHorizontally(tween(STEP_SWAP_MS, easing = EaseOut)) { offset }
    val exit = if (animateExit) {
        fadeOut(tween(STEP_SWAP_MS, easing = EaseOut)) +
            slideOutHorizontally(tween(STEP_SWAP_MS, easing = EaseOut)) { -offset }
    } else {
        // The old step is dropped at once while the new one still fades and slides in.
        ExitTransition.None
    }
    // This keeps the entering step on top wherever the two steps overlap during the swap.
    return ContentTransform(enter, exit).apply { targetContentZIndex = 1f }
}
