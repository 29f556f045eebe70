package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineBreak

/** TextStyle copies for compiled-output Java, which cannot name LineBreak's packed value. */
object TextStyleCopies {
    /** style.copy(lineBreak = the LineBreak whose packed value is [lineBreak]: Simple, Heading or Paragraph). */
    @JvmStatic
    fun copyWithLineBreak(style: TextStyle, lineBreak: Int): TextStyle = style.copy(
        lineBreak = listOf(LineBreak.Simple, LineBreak.Heading, LineBreak.Paragraph)
            .firstOrNull { it.hashCode() == lineBreak } ?: LineBreak.Unspecified,
    )
}
