package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** Canvas and DrawScope calls for compiled-output Java (dp floats, packed colours/offsets/sizes). */
object DrawArea {
    @JvmStatic
    fun canvas(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Canvas(modifier) { onDraw(this) } }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @JvmStatic
    fun toPx(scope: DrawScope, dp: Float): Float = with(scope) { dp.dp.toPx() }

    /** The packed Size of the drawing area. */
    @JvmStatic
    fun size(scope: DrawScope): Long = packFloats(scope.size.width, scope.size.height)

    @JvmStatic
    fun drawArc(scope: DrawScope, color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, style: StrokeStyle) {
        scope.drawArc(
            color = Color(color.toULong()),
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset(unpackFloat1(topLeft), unpackFloat2(topLeft)),
            size = Size(unpackFloat1(size), unpackFloat2(size)),
            style = style.stroke,
        )
    }

    /** drawLine(color, start, end, strokeWidth) with the other arguments at their defaults. */
    @JvmStatic
    fun drawLine(scope: DrawScope, color: Long, start: Long, end: Long, strokeWidth: Float) {
        scope.drawLine(
            color = Color(color.toULong()),
            start = Offset(unpackFloat1(start), unpackFloat2(start)),
            end = Offset(unpackFloat1(end), unpackFloat2(end)),
            strokeWidth = strokeWidth,
        )
    }

    /** CornerRadius(x, y), packed. */
    @JvmStatic
    fun cornerRadius(x: Float, y: Float): Long = packFloats(x, y)

    /** drawRoundRect(color, topLeft, size, cornerRadius) filled; [style] null and [defaults] leave the rest at their defaults. */
    @JvmStatic
    fun drawRoundRect(scope: DrawScope, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: Any?, defaults: Int) {
        scope.drawRoundRect(
            color = Color(color.toULong()),
            topLeft = Offset(unpackFloat1(topLeft), unpackFloat2(topLeft)),
            size = Size(unpackFloat1(size), unpackFloat2(size)),
            cornerRadius = CornerRadius(unpackFloat1(cornerRadius), unpackFloat2(cornerRadius)),
        )
    }

    /** drawRoundRect(brush, topLeft, size, cornerRadius) filled; [style] null and [defaults] leave the rest at their defaults. */
    @JvmStatic
    fun drawRoundRect(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, style: Any?, defaults: Int) {
        scope.drawRoundRect(
            brush = brush,
            topLeft = Offset(unpackFloat1(topLeft), unpackFloat2(topLeft)),
            size = Size(unpackFloat1(size), unpackFloat2(size)),
            cornerRadius = CornerRadius(unpackFloat1(cornerRadius), unpackFloat2(cornerRadius)),
        )
    }

    /** Brush.linearGradient(colors, start, end) from packed colours and offsets. */
    @JvmStatic
    fun linearGradient(colors: LongArray, start: Long, end: Long): Brush = Brush.linearGradient(
        colors.map { Color(it.toULong()) },
        Offset(unpackFloat1(start), unpackFloat2(start)),
        Offset(unpackFloat1(end), unpackFloat2(end)),
    )

    /** DrawScope.center as a packed Offset. */
    @JvmStatic
    fun center(scope: DrawScope): Long = packFloats(scope.center.x, scope.center.y)

    /** drawCircle(brush, radius, center) with center a packed Offset. */
    @JvmStatic
    fun drawCircle(scope: DrawScope, brush: Brush, radius: Float, center: Long) {
        scope.drawCircle(brush, radius, Offset(unpackFloat1(center), unpackFloat2(center)))
    }
}
