package me.didit.sdk.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

/** Scrolls [state] to [target]; jumps there without animation under reduced motion. */
internal suspend fun scrollCueAnimation(
    reduceMotion: Boolean,
    state: ScrollState,
    target: Int,
) {
    if (reduceMotion) {
        // scrollBy is relative, so the delta from the current value lands exactly on target.
        state.scrollBy((target - state.value).toFloat())
    } else {
        state.animateScrollTo(target)
    }
}
