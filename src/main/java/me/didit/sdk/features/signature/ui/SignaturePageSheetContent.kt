/*
 * Builds one lazy-list page item. It hands the page to PageSheet with a width and shape taken from
 * the viewer settings, and adds the overlay slot and the trailing field slot for that index. A
 * render failure is turned into a flag in shared state.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.RectangleShape
import me.didit.sdk.features.signature.SignaturePages

internal class SignaturePageSheetContent(
    private val pages: SignaturePages,
    private val rendered: SignatureRenderedPages,
    private val renderFailed: MutableState<Boolean>,
    private val viewportWidthPx: Int,
    private val pagePaddingPx: Int,
    private val fields: SignatureViewerFields?,
    private val pageCount: Int,
    private val field: (@Composable () -> Unit)?,
    private val fieldHeightPx: MutableIntState
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Content width removes the padding from both sides, so a 1080px viewport with 24px
        // padding gives 1032px. The sheet has square corners when fields are set and uses
        // SHEET_SHAPE otherwise.
        PageSheet(
            pages = pages,
            index = index,
            rendered = rendered,
            onRenderFailed = ::markRenderFailed,
            contentWidthPx = viewportWidthPx - pagePaddingPx * 2,
            shape = if (fields != null) RectangleShape else SHEET_SHAPE,
            overlay = {
                SignatureOverlaySlot(fields, index).invoke(this)
            },
            content = {
                SignatureFieldSheetContent(index, pageCount, fields, field, fieldHeightPx).invoke()
            }
        )
    }

    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    private fun markRenderFailed() {
        renderFailed.value = true
    }
}
