package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

/** Brush.radialGradient(colors at stops, center, radius) built from parallel colour/stop lists. */
class RadialShadowBrush(
    private val colors: List<ColorValue>,
    private val stops: List<Float>?,
    private val center: Long,
    private val radius: Float,
) : ShaderBrush() {
    override fun createShader(size: Size): Shader =
        RadialGradientShader(Offset(unpackFloat1(center), unpackFloat2(center)), radius, colors.map { it.color }, stops)
}
