package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** SolidColor brushes from packed Color longs (Color is a value class Java cannot pass). */
object SolidBrushes {
    @JvmStatic
    fun solid(color: Long): Brush = SolidColor(Color(color.toULong()))
}
