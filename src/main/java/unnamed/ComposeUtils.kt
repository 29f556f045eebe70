package unnamed

import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.packFloats
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.materialize

/** Helpers of compiled-output Java: modifier materializing, animation specs, packed sizes. */
object ComposeUtils {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

    /** tween(durationMillis, delayMillis, easing); [defaults] unused bits of the compiled call. */
    @JvmStatic
    fun <T> tween(durationMillis: Int, delayMillis: Int, easing: Easing, defaults: Int): TweenSpec<T> =
        tween(durationMillis, delayMillis, easing)

    /** infiniteRepeatable(animation, repeatMode): 1 = Restart, 2 = Reverse (RepeatMode's ordinal + 1). */
    @JvmStatic
    fun <T> repeatForever(animation: DurationBasedAnimationSpec<T>, repeatMode: Int, defaults: Int): InfiniteRepeatableSpec<T> =
        infiniteRepeatable(animation, if (repeatMode == 2) RepeatMode.Reverse else RepeatMode.Restart)

    /** Size(width, height) as its packed long. */
    @JvmStatic
    fun sizeOf(width: Float, height: Float): Long = packFloats(width, height)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    /** RectangleShape. */
    @JvmField
    val RECTANGLE_SHAPE: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape

    /** Modifier.blur(radius.dp). */
    @JvmStatic
    fun blur(modifier: Modifier, radius: Float): Modifier = modifier.blur(radius.dp)
}
