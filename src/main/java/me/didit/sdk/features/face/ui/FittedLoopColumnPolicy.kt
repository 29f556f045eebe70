/*
 * Stacks four content slots in one column: top caption, loop band, optional under-loop content and
 * bottom copy. The caption slots are measured first at full width, and their heights plus spacing
 * and padding become the chrome passed to fittedLoopHeight. The loop is then forced to that exact
 * height, and each section is placed at x zero below the previous one.
 */
package me.didit.sdk.features.face.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import me.didit.sdk.ui.theme.DiditDimensions

/**
 * Lays out the top caption, loop band, under-loop content and bottom copy as one column.
 * The loop band height comes from [fittedLoopHeight] so the column fits the viewport height.
 */
internal class FittedLoopColumnPolicy(
    private val underLoop: (@Composable () -> Unit)?,
    private val padding: Dp,
    private val viewportHeight: Int,
    private val board: Dp,
) : MultiContentMeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints,
    ): MeasureResult {
        // Slots are read by position, so exactly these four contents must be supplied in this
        // order.
        val topPlaceables  = measurables[0]
        val loopPlaceables = measurables[1]
        val underLoopPlaceables = measurables[2]
        val bottomPlaceables = measurables[3]
        val spacingXL = DiditDimensions.spacingXL.roundToPx()
        // Spacing is reserved only when an under-loop lambda was given.
        val underLoopSpacing = if (underLoop != null) UNDER_LOOP_SPACING.roundToPx() else 0

        val innerW = constraints.maxWidth
        // Zero minimums and unbounded height let the caption slots report their natural height.
        val unbounded = Constraints(maxWidth = innerW)

        val topMeas    = topPlaceables.map { it.measure(unbounded) }
        val underLoopMeas = underLoopPlaceables.map { it.measure(unbounded) }
        val bottomMeas = bottomPlaceables.map { it.measure(unbounded) }
        // Space the loop cannot use: two XL gaps, padding on both ends and the optional under-loop
        // gap.
        val heroVerticalChrome = spacingXL * 2 + padding.roundToPx() * 2 + underLoopSpacing
        val chromeH    = (topMeas + underLoopMeas + bottomMeas).sumOf { it.height }
        val loopChrome = heroVerticalChrome + chromeH
        // An unbounded viewport leaves nothing to fit, so the loop takes the board size.
        val heroMax = if (viewportHeight != Constraints.Infinity) {
            fittedLoopHeight(board, viewportHeight.toDp(), loopChrome.toDp()).roundToPx()
        } else {
            board.roundToPx()
        }
        val loopMeas   = loopPlaceables.map {
            it.measure(unbounded.copy(minHeight = heroMax, maxHeight = heroMax))
        }

        val allMeas = listOf(
            topMeas,
            loopMeas,
            underLoopMeas,
            bottomMeas,
        )
        // Each gap follows the section at the same index; the bottom copy gets none.
        val mainGaps = listOf(
            spacingXL,
            underLoopSpacing,
            spacingXL,
            0,
        )

        val colWidth  = allMeas.flatten().maxOfOrNull { it.width } ?: 0
        // Sections of 40, 300, 0 and 60 px with spacingXL 24 and no under-loop give 400 + 48 =
        // 448.
        val colHeight = allMeas.sumOf { section -> section.sumOf { it.height } } +
            mainGaps.sum()

        return layout(colWidth, colHeight) {
            var y = 0
            allMeas.forEachIndexed { i, section ->
                section.forEach { placeable ->
                    placeable.placeRelative(0, y)
                    y += placeable.height
                }
                // Added even after an empty section, matching the height counted above.
                y += mainGaps[i]
            }
        }
    }
}
