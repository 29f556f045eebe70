package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** BorderStroke under the compiled output's name: (packed color, width in dp). */
object BorderStrokeKt {
    @JvmStatic
    fun BorderStroke(color: Long, width: Float): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))
}
