/*
 * Private composable drawing a completed-status row: a check-circle icon beside the localized
 * summary-done label, both tinted with the palette's ok color.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.boardText
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun SummaryDoneContent(palette: SignaturePalette) {
    // spacedBy with CenterHorizontally keeps a 5dp gap between icon and label and centers the pair
    // when the row has spare width.
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // CenterVertically lines this 15dp icon up with the middle of the label's 17sp line.
        SignatureIcon(
            glyph = SignatureGlyph.CHECK_CIRCLE,
            size = 15.dp,
            tint = palette.ok,
        )
        Text(
            text = stringResource(R.string.didit_signature_summary_done),
            color = palette.ok,
            style = boardText(
                size = 12.75.sp,
                lineHeight = 17.sp,
                tracking = (-0.2).sp,
                weight = FontWeight.Medium,
            ),
        )
    }
}
