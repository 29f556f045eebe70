package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The flag of the country with ISO code [code] (alpha-2, any case) in a [sizeDp] box, drawn as
 * the regional-indicator flag glyph (no flag image host is configured in this build). [circle]
 * keeps the glyph inside a round badge size.
 */
@JvmName("RemoteFlagView_DzVHIIc")
@Composable
fun RemoteFlagView(code: String, sizeDp: Dp, circle: Boolean = false, modifier: Modifier = Modifier) {
    val glyph = flagGlyph(code)
    val fontSize = with(LocalDensity.current) { (sizeDp * if (circle) 0.7f else 0.85f).toSp() }
    Box(modifier.size(sizeDp), contentAlignment = Alignment.Center) {
        Text(glyph, style = TextStyle(fontSize = fontSize))
    }
}

/** The regional-indicator pair of an alpha-2 code ("de" -> the German flag); other input is shown as is. */
internal fun flagGlyph(code: String): String {
    val upper = code.trim().uppercase()
    if (upper.length != 2 || !upper.all { it in 'A'..'Z' }) return upper
    return upper.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}
