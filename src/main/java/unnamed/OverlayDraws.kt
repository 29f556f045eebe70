package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import me.didit.sdk.features.face.capture.CaptureProgress
import me.didit.sdk.features.face.components.CaptureRing

/**
 * Calls of the face overlay's compiled-output Java whose library functions take value classes
 * (Dp, Offset, Size, Color, CompositingStrategy) that Java cannot pass: offsets, sizes and colours
 * come as their packed longs, dp as floats.
 */
object OverlayDraws {
    private fun offset(packed: Long) = Offset(unpackFloat1(packed), unpackFloat2(packed))
    private fun size(packed: Long) = Size(unpackFloat1(packed), unpackFloat2(packed))

    /** dp.toPx() in [density]. */
    @JvmStatic
    fun toPx(density: Density, dp: Float): Float = with(density) { dp.dp.toPx() }

    /** The box's constraints, packed (read with unnamed.Constraints.maxWidth/maxHeight). */
    @JvmStatic
    fun constraints(scope: BoxWithConstraintsScope): Long = Constraints.of(scope.constraints).value

    /** compositingStrategy by its value: 0 Auto, 1 Offscreen, 2 ModulateAlpha. */
    @JvmStatic
    fun setCompositingStrategy(layer: GraphicsLayerScope, strategy: Int) {
        layer.compositingStrategy = when (strategy) {
            1 -> CompositingStrategy.Offscreen
            2 -> CompositingStrategy.ModulateAlpha
            else -> CompositingStrategy.Auto
        }
    }

    /** Fills the whole draw area with [color]. */
    @JvmStatic
    fun drawRect(scope: DrawScope, color: Long) = scope.drawRect(Color(color.toULong()))

    /** Clears (BlendMode.Clear) the oval at [topLeft] of [size]. */
    @JvmStatic
    fun clearOval(scope: DrawScope, color: Long, topLeft: Long, size: Long) =
        scope.drawOval(Color(color.toULong()), offset(topLeft), size(size), blendMode = BlendMode.Clear)

    /** Strokes the oval at [topLeft] of [size] with [style]. */
    @JvmStatic
    fun strokeOval(scope: DrawScope, color: Long, topLeft: Long, size: Long, style: StrokeStyle) =
        scope.drawOval(Color(color.toULong()), offset(topLeft), size(size), style = style.stroke)

    /** Arrangement.spacedBy(space.dp, alignment). */
    @JvmStatic
    fun spacedBy(space: Float, alignment: Alignment.Vertical): Arrangement.Vertical =
        Arrangement.spacedBy(space.dp, alignment)

    /** The node's position in the root, as a boxed Offset (what an (Offset) -> Unit callback takes). */
    @JvmStatic
    fun positionInRoot(coordinates: LayoutCoordinates): Any = coordinates.positionInRoot()

    /**
     * Opens the replace group [key] and remembers a MutableInteractionSource in it; the caller
     * closes the group after its next remembered value.
     */
    @JvmStatic
    fun rememberInteractionSource(changed: Int, composer: Composer, key: Int): MutableInteractionSource {
        composer.startReplaceGroup(key)
        var value = composer.rememberedValue()
        if (value === Composer.Empty) {
            value = MutableInteractionSource()
            composer.updateRememberedValue(value)
        }
        return value as MutableInteractionSource
    }

    /** clickable with [interactionSource] and no indication. */
    @JvmStatic
    fun clickable(modifier: Modifier, interactionSource: MutableInteractionSource, onClick: () -> Unit): Modifier =
        modifier.clickable(interactionSource, null, onClick = onClick)

    /** The capture ring around the oval at [topLeft] of [size] ([progress] is the internal CaptureProgress). */
    @JvmStatic
    @Composable
    fun captureRing(topLeft: Long, size: Long, progress: Any) =
        CaptureRing(offset(topLeft), size(size), progress as CaptureProgress)
}
