package me.didit.sdk.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The SDK's text styles. Style getters build a new TextStyle on every call and read the font
 * family at that moment, so a font change only reaches styles fetched afterwards.
 * (DiditTypography.java, the compiled form of this object, stays out of the build as its second copy.)
 */
object DiditTypography {
    private const val lineHeightLoose = 1.5f
    private const val lineHeightNormal = 1.22f
    private const val lineHeightRelaxed = 1.4f
    private const val lineHeightTight = 1.1f

    private var hostFontFamily: FontFamily? = null

    /** The brand font lives in this state holder and starts as null, while the host font is a plain field. */
    private var whiteLabelFontFamily: FontFamily? by mutableStateOf(null)

    @get:JvmName("getFontXS_XSAIIZE") val fontXS: TextUnit = 13.sp
    @get:JvmName("getFontSM_XSAIIZE") val fontSM: TextUnit = 15.sp
    @get:JvmName("getFontBase_XSAIIZE") val fontBase: TextUnit = 17.sp
    @get:JvmName("getFontMD_XSAIIZE") val fontMD: TextUnit = 19.sp
    @get:JvmName("getFontLG_XSAIIZE") val fontLG: TextUnit = 21.sp
    @get:JvmName("getFontXL_XSAIIZE") val fontXL: TextUnit = 23.sp
    @get:JvmName("getFontXXL_XSAIIZE") val fontXXL: TextUnit = 27.sp
    @get:JvmName("getFontXXXL_XSAIIZE") val fontXXXL: TextUnit = 34.sp
    private val letterSpacingTight = (-0.84).sp
    private val letterSpacingNormal = (-0.78).sp
    private val letterSpacingWide = 0.18.sp

    /** Priority is host font, then brand font, then the default family. */
    private val currentFontFamily: FontFamily
        get() = hostFontFamily ?: whiteLabelFontFamily ?: FontFamily.Default

    /** Line height scales with size: a size of 17 with lineHeightRelaxed gives 17 * 1.4 = 23.8. */
    private fun buildStyle(fontWeight: FontWeight, fontSize: TextUnit, lineHeightMultiplier: Float, letterSpacing: TextUnit) =
        TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = currentFontFamily,
            letterSpacing = letterSpacing,
            lineHeight = (fontSize.value * lineHeightMultiplier).sp,
        )

    val largeTitle: TextStyle get() = buildStyle(FontWeight.SemiBold, fontXXXL, lineHeightTight, letterSpacingTight)
    val title: TextStyle get() = buildStyle(FontWeight.SemiBold, fontXXL, lineHeightNormal, letterSpacingNormal)
    val headline: TextStyle get() = buildStyle(FontWeight.SemiBold, fontLG, lineHeightNormal, letterSpacingNormal)
    val stepTitle: TextStyle get() = buildStyle(FontWeight.SemiBold, fontBase, lineHeightNormal, letterSpacingNormal)
    val body: TextStyle get() = buildStyle(FontWeight.Normal, fontBase, lineHeightRelaxed, letterSpacingNormal)
    val bodyMedium: TextStyle get() = buildStyle(FontWeight.Medium, fontBase, lineHeightRelaxed, letterSpacingNormal)
    /** Differs from caption only in line height. */
    val button: TextStyle get() = buildStyle(FontWeight.Medium, fontSM, lineHeightNormal, letterSpacingNormal)
    val caption: TextStyle get() = buildStyle(FontWeight.Medium, fontSM, lineHeightRelaxed, letterSpacingNormal)
    val smallCaption: TextStyle get() = buildStyle(FontWeight.Medium, fontXS, lineHeightRelaxed, letterSpacingNormal)
    /** Same arguments as caption, so the two styles are identical. */
    val link: TextStyle get() = buildStyle(FontWeight.Medium, fontSM, lineHeightRelaxed, letterSpacingNormal)
    val stepLabel: TextStyle get() = buildStyle(FontWeight.Medium, fontXS, lineHeightNormal, letterSpacingWide)

    fun setFontFamily(fontFamily: FontFamily?) {
        hostFontFamily = fontFamily
    }

    fun setBrandFontFamily(fontFamily: FontFamily?) {
        whiteLabelFontFamily = fontFamily
    }

    /** Clears only the host font. A brand font set through setBrandFontFamily stays in force. */
    fun resetFont() {
        hostFontFamily = null
    }
}
