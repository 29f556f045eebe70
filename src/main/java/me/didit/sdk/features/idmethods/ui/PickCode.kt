/*
 * Draws a string as a centred row of fixed-size tiles, one per character, each tinted with the
 * theme's button1 colour at 10% alpha.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/** Shows the code one character per tile; screen readers get the characters space-separated. */
@Composable
internal fun PickCode(code: String) {
    // clearAndSetSemantics replaces the tiles' own text semantics with one description. A code
    // "A7K" is therefore read as "A 7 K", letter by letter, instead of as one word.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clearAndSetSemantics { contentDescription = code.toList().joinToString(" ") },
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
    ) {
        // The loop walks Char values, so each UTF-16 unit gets its own tile. An empty code gives
        // an empty row and an empty description. Width grows with length: four characters take
        // 4×60 + 3×10 = 270 dp, and the row has no wrapping or scrolling of its own.
        for (ch in code) {
            Box(
                modifier = Modifier
                    .width(60.dp)
                    .height(72.dp)
                    .background(
                        color = ThemeManager.button1.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(16.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The line height is set equal to the 34 sp font size, so the glyph takes no extra
                // line spacing inside the 72 dp tile.
                Text(
                    text = ch.toString(),
                    color = FlowColors.current.accent,
                    style = FlowType.title.copy(
                        fontSize = 34.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 34.sp,
                    ),
                )
            }
        }
    }
}
