/*
 * Draws the caller's field below the last page sheet, but only when no viewer fields are set. It
 * writes the measured height of that padded box into shared int state for other code to read.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

internal class SignatureFieldSheetContent(
    private val index: Int,
    private val pageCount: Int,
    private val fields: SignatureViewerFields?,
    private val field: (@Composable () -> Unit)?,
    private val fieldHeightPx: MutableIntState
) {

    @Composable
    operator fun invoke() {
        val content = field ?: return
        // Nothing is drawn on earlier pages or when fields exist. With pageCount 3, only index 2
        // shows the field.
        if (index != pageCount - 1 || fields != null) return
        Box(
            Modifier
                .onSizeChanged(::updateFieldHeight)
                .padding(
                    start = 18.dp,
                    top = 7.dp,
                    end = 18.dp,
                    bottom = 16.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }

    /**
     * onSizeChanged comes before padding in the modifier chain, so the stored height includes the
     * 7dp top and 16dp bottom padding.
     */
    private fun updateFieldHeight(size: IntSize) {
        fieldHeightPx.intValue = size.height
    }
}
