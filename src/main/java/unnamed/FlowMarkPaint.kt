package unnamed

import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.markColors
import me.didit.sdk.ui.theme.FlowColors

/** A mark tone's fill and ink colours (FlowShell's markColors) as packed colours, for compiled-output Java. */
object FlowMarkPaint {
    @JvmStatic
    fun paint(tone: FlowMarkTone, colors: FlowColors): Pair<ColorValue, ColorValue> {
        val (fill, ink) = markColors(tone, colors)
        return Pair(ColorValue(fill.value.toLong()), ColorValue(ink.value.toLong()))
    }
}
