/*
 * Suspending scroll action that waits one frame, animates the horizontal scroll to the left
 * target, then jumps the list to the given item and offset.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

internal class SignatureViewerScrollAction(
    private val horizontal: ScrollState,
    private val left: Int,
    private val listState: LazyListState,
    private val item: Int,
    private val offset: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Wait for the next frame before scrolling.
        withFrameNanos(::onFrameNanos)
        horizontal.animateScrollTo(left)
        // A negative offset is clamped to 0 before scrollToItem, so -40 becomes 0.
        val safeOffset = if (offset >= 0) offset else 0
        listState.scrollToItem(item, safeOffset)
    }

    /**
     * The frame time is ignored; the callback only marks that a frame passed.
     */
    private fun onFrameNanos(frameTimeNanos: Long) = Unit
}
