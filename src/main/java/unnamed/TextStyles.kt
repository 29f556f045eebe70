package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** TextStyle.copy with a defaults mask (bit n set = n-th copy argument left as it is). */
object TextStyles {
    @JvmStatic
    fun copyDefault(
        style: TextStyle,
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: Any?,
        fontSynthesis: Any?,
        letterSpacing: Long,
        lineHeight: Long,
        textAlign: Any?,
        textDirection: Int,
        defaults: Int,
    ): TextStyle {
        check((3 until 24).none { defaults and (1 shl it) == 0 }) { "only color, fontSize and fontWeight may be given" }
        return copyMasked(style, color, fontSize, fontWeight, fontStyle, fontSynthesis, letterSpacing, lineHeight, textAlign, textDirection, defaults)
    }

    /**
     * TextStyle.copy with a defaults mask in copy's parameter order (bit 0 color, 1 fontSize,
     * 2 fontWeight, 17 lineHeight given when clear); the other arguments must be left as they are.
     */
    @JvmStatic
    fun copyMasked(
        style: TextStyle,
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: Any?,
        fontSynthesis: Any?,
        letterSpacing: Long,
        lineHeight: Long,
        textAlign: Any?,
        textDirection: Int,
        defaults: Int,
    ): TextStyle {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        check((3 until 24).none { it != 17 && given(it) }) { "only color, fontSize, fontWeight and lineHeight may be given" }
        return style.copy(
            color = if (given(0)) Color(color.toULong()) else style.color,
            fontSize = if (given(1)) DpUnits.textUnit(fontSize) else style.fontSize,
            fontWeight = if (given(2)) fontWeight else style.fontWeight,
            lineHeight = if (given(17)) DpUnits.textUnit(lineHeight) else style.lineHeight,
        )
    }

    /**
     * TextStyle.copy under the compiled output's masked form, where textAlign may also be handed
     * on (bit 15 clear): a null textAlign there keeps the style's own.
     */
    @JvmStatic
    fun copyAligned(
        style: TextStyle,
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: Any?,
        fontSynthesis: Any?,
        letterSpacing: Long,
        lineHeight: Long,
        textAlign: Any?,
        textDirection: Int,
        defaults: Int,
    ): TextStyle {
        val aligned = if (defaults and (1 shl 15) == 0 && textAlign != null) style.copy(textAlign = textAlign as androidx.compose.ui.text.style.TextAlign) else style
        return copyMasked(aligned, color, fontSize, fontWeight, fontStyle, fontSynthesis, letterSpacing, lineHeight, null, textDirection, defaults or (1 shl 15))
    }

    /**
     * TextStyle.copy(color, fontFeatureSettings) under the compiled output's masked form (the bank
     * input's value style: bit 0 = color, bit 6 = fontFeatureSettings given; others left).
     */
    @JvmStatic
    fun copyFeatures(
        style: TextStyle,
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: Any?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        lineHeight: Long,
        textAlign: Any?,
        textDirection: Int,
        defaults: Int,
    ): TextStyle {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        return style.copy(
            color = if (given(0)) Color(color.toULong()) else style.color,
            fontFeatureSettings = if (given(6)) fontFeatureSettings else style.fontFeatureSettings,
        )
    }
}
