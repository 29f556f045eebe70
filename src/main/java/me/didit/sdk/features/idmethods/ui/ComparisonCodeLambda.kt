/*
 * Shows a code string as a centred row of bordered boxes, one per character, each as wide as the
 * available width allows. BoxWithConstraints supplies the maximum width used to size the boxes.
 * The whole row exposes a single content description that spells out the code, so screen readers
 * treat it as one item rather than as separate boxes.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import kotlin.math.max

internal class ComparisonCodeLambda(private val code: String) {
    @Composable
    fun Content() {
        // Remembered per code, so the semantics block is rebuilt only when the code changes.
        // Characters are joined with spaces, for example "A7K" becomes "A 7 K", so each character
        // is read out on its own.
        val codeAccessibility = remember(code) {
            { node: SemanticsPropertyReceiver -> node.contentDescription = code.toList().joinToString(" ") }
        }
        BoxWithConstraints(modifier = Modifier.fillMaxWidth().semantics(properties = codeAccessibility)) {
            // The same gap drives both the width sum and spacedBy, which keeps the computed widths
            // matching the laid-out spacing. For example, 300dp with six characters gives (300 -
            // 10*5) / 6 ≈ 41.7dp. max(1, length) keeps an empty code from dividing by zero, and in
            // that case no boxes are drawn anyway.
            val gap = 10f
            // Boxes shrink to fit the available width, but never grow beyond 56dp.
            val boxWidth = ((this.maxWidth.value - gap * (code.length - 1)) / max(1, code.length))
                .dp.coerceAtMost(56.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(gap.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each box keeps a fixed 64dp height whatever its width, so only the width
                // responds to the space available.
                for (ch in code) {
                    Box(
                        modifier = Modifier
                            .width(boxWidth)
                            .height(64.dp)
                            .background(FlowColors.current.surface3, RoundedCornerShape(14.dp))
                            .border(1.dp, FlowColors.current.line, RoundedCornerShape(14.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The line height equals the font size, which keeps the text's line box
                        // tight so the glyph centres cleanly in its box.
                        Text(
                            text = ch.toString(),
                            style = FlowType.title.copy(
                                fontSize = 30.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 30.sp,
                            ),
                            color = FlowColors.current.heading,
                        )
                    }
                }
            }
        }
    }
}
