package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/** material3 Text under the compiled output's names (defaults: bit n set = n-th parameter of Text left out). */
object TextComposable {
    @JvmStatic
    fun text(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: Any?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: TextAlignment?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = TextLabel.text(
        text, modifier, color, fontSize, fontStyle, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )

    /** Text(AnnotatedString, …); bits follow material3 Text's parameter order (text 0 … style 17). */
    @JvmStatic
    fun annotatedText(
        text: AnnotatedString,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        letterSpacing: Long,
        textAlign: TextAlignment?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        inlineContent: Map<String, InlineTextContent>?,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        val body: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
                fontSize = if (given(3)) DpUnits.textUnit(fontSize) else androidx.compose.ui.unit.TextUnit.Unspecified,
                letterSpacing = if (given(7)) DpUnits.textUnit(letterSpacing) else androidx.compose.ui.unit.TextUnit.Unspecified,
                textAlign = if (given(9) && textAlign != null) textAlign.align else null,
                lineHeight = if (given(10)) DpUnits.textUnit(lineHeight) else androidx.compose.ui.unit.TextUnit.Unspecified,
                overflow = if (given(11)) TextLabel.overflowOf(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                inlineContent = if (given(15) && inlineContent != null) inlineContent else emptyMap(),
                onTextLayout = if (given(16) && onTextLayout != null) onTextLayout else { _ -> },
                style = if (given(17) && style != null) style else LocalTextStyle.current,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The same Text under its other compiled name. */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: TextAlignment?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = TextLabel.text(
        text, modifier, color, fontSize, fontStyle, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}
