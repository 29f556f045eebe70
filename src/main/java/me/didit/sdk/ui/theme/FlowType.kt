package me.didit.sdk.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text styles of the flow screens, set in the Didit Grotesk family (FlowTokensKt); `reference`
 * and `number` use its mono cut. Styles are rebuilt on every read so they pick up the family of
 * the moment.
 */
object FlowType {
    /** The "book" cut, between regular and medium. */
    val book: FontWeight = FontWeight(450)

    private val family: FontFamily get() = FlowTokensKt.getDiditGroteskFamily()
    private val mono: FontFamily get() = FlowTokensKt.getDiditGroteskMonoFamily()

    private fun style(size: Int, lineHeight: Int, weight: FontWeight, spacing: Double = -0.2, family: FontFamily = this.family) =
        TextStyle(
            fontFamily = family,
            fontWeight = weight,
            fontSize = size.sp,
            lineHeight = lineHeight.sp,
            letterSpacing = spacing.sp,
        )

    /** Letter spacing for a tracking value: tracking is given in sp and used as is. */
    fun tracking(value: TextUnit): TextUnit = value

    val h1: TextStyle get() = style(30, 36, FontWeight.Medium, -0.8)
    val title: TextStyle get() = style(24, 30, FontWeight.Medium, -0.6)
    val titleSmall: TextStyle get() = style(20, 26, FontWeight.Medium, -0.4)
    val lede: TextStyle get() = style(17, 24, book)
    val body: TextStyle get() = style(16, 23, FontWeight.Normal)
    val bodyBold: TextStyle get() = style(16, 23, FontWeight.Medium)
    val bodySmall: TextStyle get() = style(14, 20, FontWeight.Normal)
    val small: TextStyle get() = style(14, 20, book)
    val caption: TextStyle get() = style(12, 16, book, 0.0)
    val legal: TextStyle get() = style(12, 17, FontWeight.Normal, 0.0)
    val quiet: TextStyle get() = style(13, 18, FontWeight.Normal, 0.0)
    val label: TextStyle get() = style(13, 18, FontWeight.Medium, 0.0)
    val chip: TextStyle get() = style(13, 16, FontWeight.Medium, 0.0)
    val check: TextStyle get() = style(15, 21, book)
    val progress: TextStyle get() = style(13, 16, FontWeight.Medium, 0.2)
    val rowTitle: TextStyle get() = style(16, 22, FontWeight.Medium)
    val rowText: TextStyle get() = style(14, 20, book)
    val sheetTitle: TextStyle get() = style(19, 25, FontWeight.Medium, -0.4)
    val sheetText: TextStyle get() = style(15, 21, book)
    val input: TextStyle get() = style(17, 24, FontWeight.Normal)
    val button: TextStyle get() = style(16, 20, FontWeight.Medium)
    val reference: TextStyle get() = style(13, 18, FontWeight.Normal, 0.0, mono)
    val number: TextStyle get() = style(15, 20, FontWeight.Medium, 0.0, mono)
}
