package unnamed

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A Stroke draw style by its compiled constructor arguments: width, miter, cap (0 Butt, 1 Round,
 * 2 Square), join (0 Miter, 1 Round, 2 Bevel), pathEffect and the default mask (bits 1-4).
 */
class StrokeStyle(width: Float, miter: Float, cap: Int, join: Int, pathEffect: PathEffect?, defaults: Int) {
    val stroke: Stroke = Stroke(
        width = width,
        miter = if (defaults and 2 != 0) Stroke.DefaultMiter else miter,
        cap = if (defaults and 4 != 0) Stroke.DefaultCap else when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
        join = if (defaults and 8 != 0) Stroke.DefaultJoin else when (join) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
        pathEffect = if (defaults and 16 != 0) null else pathEffect,
    )
}
