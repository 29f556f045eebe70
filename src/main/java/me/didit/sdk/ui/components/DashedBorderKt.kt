package me.didit.sdk.ui.components

import android.graphics.DashPathEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dashed rounded-rect border. Compose's `BorderStroke` only draws solid strokes, so the
 * outline is drawn behind the content with an Android `DashPathEffect`.
 */
fun Modifier.dashedBorder(
    color: Color,
    cornerRadius: Dp,
    strokeWidth: Dp = 1.dp,
    dashLength: Dp = 6.dp,
    gapLength: Dp = 4.dp,
): Modifier = this.drawBehind {
    // Dp values are converted inside the draw block, so they follow the current density.
    val stroke = strokeWidth.toPx()
    // Intervals alternate dash and gap from phase 0. With the defaults at density 2, that is a
    // 12px dash and an 8px gap.
    val pathEffect = DashPathEffect(
        floatArrayOf(dashLength.toPx(), gapLength.toPx()),
        0f,
    ).toComposePathEffect()
    val radius = cornerRadius.toPx()
    // Fills the whole draw area; the stroke is centered on the edge, so half its width lies
    // outside the bounds.
    drawRoundRect(
        color = color,
        cornerRadius = CornerRadius(radius, radius),
        style = Stroke(width = stroke, pathEffect = pathEffect),
    )
}
