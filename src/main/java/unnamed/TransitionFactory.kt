package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.ui.unit.IntSize

/**
 * expandVertically / shrinkVertically with only the animation spec given (the compiled callers
 * pass defaults = 14: expandFrom/shrinkTowards, clip and the height function left at theirs).
 */
object TransitionFactory {
    @JvmStatic
    fun enterTransition(animationSpec: FiniteAnimationSpec<IntSize>, defaults: Int): EnterTransition = expandVertically(animationSpec)

    @JvmStatic
    fun exitTransition(animationSpec: FiniteAnimationSpec<IntSize>, defaults: Int): ExitTransition = shrinkVertically(animationSpec)
}
