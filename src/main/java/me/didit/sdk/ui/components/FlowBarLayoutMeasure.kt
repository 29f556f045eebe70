/*
 * Measures a three-slot bar: list[0] at the start, list[1] centered and list[2] at the end, all
 * vertically centered in a row as wide as the maximum width constraint. Both side slots are
 * measured first so the center slot can be limited to the width they leave free. The list must
 * hold at least three measurables, or the indexing throws.
 */
package me.didit.sdk.ui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

internal object FlowBarLayoutMeasure : MeasurePolicy {
    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val gap = 4.dp.roundToPx()
        // Dropping the minimums lets each slot keep its own size instead of being stretched to the
        // bar's minimum.
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val placeable = list[0].measure(loose)
        val placeable2 = list[2].measure(loose)
        // Both side slots reserve the wider one's width so the center slot stays centered.
        val local = maxOf(placeable.width, placeable2.width)
        // Example: maxWidth 360, side widths 40 and 56, and a 4px gap give 360 - 112 - 8 = 240 for
        // the center; the result is clamped to zero when the sides fill the bar.
        val space = (constraints.maxWidth -
                local * 2 -
                gap * 2).coerceAtLeast(0)
        val placeable3 = list[1].measure(loose.copy(maxWidth = space))
        // The bar is as tall as its tallest slot, but never shorter than the minimum height
        // constraint.
        val height = maxOf(
            placeable.height,
            placeable3.height,
            placeable2.height,
            constraints.minHeight,
        )
        return layout(
            width = constraints.maxWidth,
            height = height,
        ) {
            placeable.placeRelative(0, (height - placeable.height) / 2)
            // The center is positioned against the full bar width, not the gap between the sides,
            // so it stays centered on the bar when the side widths differ; placeRelative mirrors x
            // in right-to-left layouts.
            placeable3.placeRelative(
                (constraints.maxWidth - placeable3.width) / 2,
                (height - placeable3.height) / 2,
            )
            placeable2.placeRelative(
                constraints.maxWidth - placeable2.width,
                (height - placeable2.height) / 2,
            )
        }
    }
}
