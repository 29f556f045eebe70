package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Size, padding and background modifiers in dp floats and packed colours, for compiled-output Java. */
object LayoutModifiers {
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** heightIn(min, max); bit 0/1 of [defaults] leaves min/max unspecified. */
    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier = modifier.heightIn(
        if (defaults and 1 != 0) Dp.Unspecified else min.dp,
        if (defaults and 2 != 0) Dp.Unspecified else max.dp,
    )

    /** widthIn(max = max.dp) (bit 0 of [defaults]: min unspecified). */
    @JvmStatic
    fun widthIn(modifier: Modifier, max: Float, defaults: Int): Modifier = modifier.widthIn(max = max.dp)

    /** padding(horizontal, vertical). */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** padding(horizontal, vertical); bit 0/1 of [defaults] leaves horizontal/vertical at 0. */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier = modifier.padding(
        horizontal = if (defaults and 1 != 0) 0.dp else horizontal.dp,
        vertical = if (defaults and 2 != 0) 0.dp else vertical.dp,
    )

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /** padding(start, top, end, bottom); bit n of defaults set = n-th side left at 0. */
    @JvmStatic
    fun paddingEdges(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            start = if (defaults and 1 != 0) 0.dp else start.dp,
            top = if (defaults and 2 != 0) 0.dp else top.dp,
            end = if (defaults and 4 != 0) 0.dp else end.dp,
            bottom = if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    /** height(height.dp). */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** widthIn(min = min.dp), max unspecified (DocumentGroupCard's add button: no minimum width). */
    @JvmStatic
    fun widthInMin(modifier: Modifier, min: Float, defaults: Int): Modifier = modifier.widthIn(min = min.dp)

    /** PaddingValues(start, top, end, bottom) in dp. */
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): androidx.compose.foundation.layout.PaddingValues =
        androidx.compose.foundation.layout.PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    /** size(width.dp, height.dp). */
    @JvmStatic
    fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

    /** offset(x.dp, y.dp). */
    @JvmStatic
    fun offset(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

    /** padding(all.dp). */
    @JvmStatic
    fun paddingAll(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** clickable(enabled, onClickLabel, role, onClick); bits 0-2 of [defaults]: enabled/label/role left at their defaults. */
    @JvmStatic
    fun clickable(
        modifier: Modifier,
        enabled: Boolean,
        onClickLabel: String?,
        role: Any?,
        onClick: () -> Unit,
        defaults: Int,
    ): Modifier = modifier.clickable(
        enabled = if (defaults and 1 != 0) true else enabled,
        onClickLabel = if (defaults and 2 != 0) null else onClickLabel,
        role = if (defaults and 4 != 0) null else role as androidx.compose.ui.semantics.Role?,
        onClick = onClick,
    )

    /** Modifier.widthIn(min.dp, max.dp). */
    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(min.dp, max.dp)

    /** background(brush) (RectangleShape, alpha 1). */
    @JvmStatic
    fun backgroundBrush(modifier: Modifier, brush: androidx.compose.ui.graphics.Brush): Modifier = modifier.background(brush)

    /** Modifier.wrapContentHeight() (bit 1: align CenterVertically, bit 2: unbounded false). */
    @JvmStatic
    fun wrapContentHeight(modifier: Modifier, defaults: Int): Modifier = modifier.wrapContentHeight()
}
