/*
 * Lays out the zoomable signature viewer inside BoxWithConstraints. It reads the viewport size,
 * runs a focus effect when fields ask for one, and shows the pages in a LazyColumn widened by the
 * zoom factor inside a horizontally scrollable box. Each page becomes a SignaturePageSheetContent
 * item that shares the render-failure flag and the field-height state passed in here. A zoom hint
 * can be drawn in the bottom-end corner.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import me.didit.sdk.features.signature.SignaturePages

/**
 * invoke is an extension on BoxWithConstraintsScope, so it must be called inside
 * BoxWithConstraints to reach constraints and maxWidth.
 */
internal class SignatureViewerContent(
    private val fields: SignatureViewerFields?,
    private val horizontal: ScrollState,
    private val pagePadding: Float,
    private val pages: SignaturePages,
    private val listState: LazyListState,
    private val zoom: MutableFloatState,
    private val pageCount: Int,
    private val rendered: SignatureRenderedPages,
    private val renderFailed: MutableState<Boolean>,
    private val field: (@Composable () -> Unit)?,
    private val fieldHeightPx: MutableIntState
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // These are the pixel bounds of the unzoomed viewport. FocusEffect and each page's content
        // width are computed from these, not from the widened column.
        val viewportWidthPx = constraints.maxWidth
        val viewportHeightPx = constraints.maxHeight
        // Padding is converted once to whole pixels, so the same value feeds both the focus effect
        // and the page width math.
        val pagePaddingPx = with(LocalDensity.current) {
            pagePadding.dp.roundToPx()
        }
        // The focus effect runs only when fields supply a focus selector. It receives the current
        // zoom value along with the viewport and padding sizes.
        fields?.focus?.let { selector ->
            FocusEffect(
                selector = selector,
                pages = pages,
                listState = listState,
                horizontal = horizontal,
                zoomScale = zoom.floatValue,
                viewportWidthPx = viewportWidthPx,
                viewportHeightPx = viewportHeightPx,
                pagePaddingPx = pagePaddingPx
            )
        }
        // At zoom 1 or below the box cannot scroll sideways, since the column is then no wider
        // than the viewport.
        val zoomed = zoom.floatValue > 1f
        Box(
            Modifier
                .fillMaxSize()
                .horizontalScroll(horizontal, enabled = zoomed),
            contentAlignment = Alignment.TopStart
        ) {
            // The column width scales the max width by zoom, so 360dp at zoom 2 gives 720dp, and
            // the horizontal scroll exposes the extra width.
            val viewerWidthDp = (maxWidth.value * zoom.floatValue).dp
            // Pages are spaced by WELL_PADDING when fields exist and by 8dp otherwise.
            val spacing = if (fields != null) WELL_PADDING.dp else 8.dp
            LazyColumn(
                modifier = Modifier
                    .width(viewerWidthDp)
                    .fillMaxHeight()
                    .testTag("signature-viewer"),
                state = listState,
                contentPadding = PaddingValues(pagePadding.dp),
                verticalArrangement = Arrangement.spacedBy(spacing)
            ) {
                createPageItems(
                    pageCount = pageCount,
                    pages = pages,
                    rendered = rendered,
                    renderFailed = renderFailed,
                    viewportWidthPx = viewportWidthPx,
                    pagePaddingPx = pagePaddingPx,
                    fields = fields,
                    field = field,
                    fieldHeightPx = fieldHeightPx,
                    scope = this
                )
            }
        }
        // The hint is placed after the scrolling box so it draws on top. It aligns to the outer
        // constraints scope, so it stays fixed while the content scrolls.
        if (fields?.zoomHint == true) {
            ZoomHint(Modifier.align(Alignment.BottomEnd).padding(10.dp))
        }
    }

    private companion object {
        /**
         * Adds one lazy item per page. Each item builds a fresh SignaturePageSheetContent with the
         * same shared states, so only the index differs between pages.
         */
        fun createPageItems(
            pageCount: Int,
            pages: SignaturePages,
            rendered: SignatureRenderedPages,
            renderFailed: MutableState<Boolean>,
            viewportWidthPx: Int,
            pagePaddingPx: Int,
            fields: SignatureViewerFields?,
            field: (@Composable () -> Unit)?,
            fieldHeightPx: MutableIntState,
            scope: LazyListScope
        ) {
            scope.items(pageCount) { index ->
                SignaturePageSheetContent(
                    pages = pages,
                    rendered = rendered,
                    renderFailed = renderFailed,
                    viewportWidthPx = viewportWidthPx,
                    pagePaddingPx = pagePaddingPx,
                    fields = fields,
                    pageCount = pageCount,
                    field = field,
                    fieldHeightPx = fieldHeightPx
                ).invoke(this, index)
            }
        }
    }
}
