package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** TextStyle constructors of compiled output. */
object TextStyleBuilder {
    /**
     * TextStyle(color, fontSize, fontWeight, fontStyle, letterSpacing, textAlign, lineHeight,
     * textDecoration) with the constructor's full mask (bit 0 color, 1 fontSize, 2 fontWeight,
     * 7 letterSpacing, 17 lineHeight; a set bit = left at its default).
     */
    @JvmStatic
    fun full(
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: Any?,
        letterSpacing: Long,
        textAlign: Int,
        lineHeight: Long,
        textDecoration: Any?,
        defaults: Int,
    ): TextStyle = TextStyle(
        color = if (defaults and 1 == 0) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (defaults and 2 == 0) DpUnits.textUnit(fontSize) else TextStyle.Default.fontSize,
        fontWeight = if (defaults and 4 == 0) fontWeight else null,
        letterSpacing = if (defaults and (1 shl 7) == 0) DpUnits.textUnit(letterSpacing) else TextStyle.Default.letterSpacing,
        lineHeight = if (defaults and (1 shl 17) == 0) DpUnits.textUnit(lineHeight) else TextStyle.Default.lineHeight,
    )
}
