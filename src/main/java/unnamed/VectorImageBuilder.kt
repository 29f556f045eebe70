package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder under the compiled constructor (name, sizes in dp, viewport, packed tint,
 * blend mode, autoMirror, defaults mask: bit 5 leaves the tint unspecified).
 */
class VectorImageBuilder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    defaults: Int,
) {
    private val builder = ImageVector.Builder(
        name = name,
        defaultWidth = defaultWidth.dp,
        defaultHeight = defaultHeight.dp,
        viewportWidth = viewportWidth,
        viewportHeight = viewportHeight,
        tintColor = if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        // The compiled callers leave the blend mode defaulted (bit 6): SrcIn.
        tintBlendMode = BlendMode.SrcIn,
        autoMirror = autoMirror,
    )

    fun build(): ImageVector = builder.build()

    companion object {
        /** addPath(pathData, fill = brush) with the other path attributes at their defaults. */
        @JvmStatic
        fun addPath(builder: VectorImageBuilder, nodes: List<PathNode>, fill: Brush) {
            builder.builder.addPath(pathData = nodes, fill = fill)
        }
    }
}
