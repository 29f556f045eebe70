package unnamed

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/** Text helpers under the compiled output's name. */
object ConstraintsFactory {
    /**
     * ClickableText(text, modifier, style, softWrap, overflow, maxLines, onTextLayout, onClick);
     * [onClick] gets the character offset tapped. The compiled calls pass softWrap false and overflow/maxLines 0
     * for arguments they leave out, so text wraps, clips and has no line limit then.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun clickableText(
        text: AnnotatedString,
        modifier: Modifier,
        style: TextStyle,
        softWrap: Boolean,
        overflow: Int,
        maxLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        onClick: Function1<Int, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            ClickableText(
                text = text,
                modifier = modifier,
                style = style,
                softWrap = true,
                overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
                maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
                onTextLayout = onTextLayout ?: {},
                onClick = { offset -> onClick.invoke(offset) },
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** Modifier.border(width.dp, color, shape). */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: androidx.compose.ui.graphics.Shape): Modifier =
        Borders.border(modifier, width, color, shape)
}
