/*
 * Builds the entry screen's body in a column: a caption, step rows, a legal note and a privacy
 * link. The once flag chooses between a single step row and three step rows. Tapping the link asks
 * bankRedirectIntent for an intent to a fixed privacy page and starts it from the current context.
 */
package me.didit.sdk.features.bank.link.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankRedirectLauncherKt.bankRedirectIntent
import me.didit.sdk.features.bank.ui.BankLink
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

// Entry body: caption, the steps of the chosen flow, the legal note and the privacy link.
@Composable
internal fun ColumnScope.EntryContent(once: Boolean, app: String) {
    // The caption is padded 12.dp from the top, which separates it from whatever precedes it in
    // the column.
    Text(
        text = stringResource(R.string.didit_bank_link_entry_caption),
        modifier = Modifier.padding(top = 12.dp),
        color = ThemeManager.surface1,
        style = FlowType.caption,
    )
    // The else branch always renders all three rows, in this order.
    if (once) {
        StepRow(
            stringResource(R.string.didit_bank_link_entry_step_once),
            stringResource(R.string.didit_bank_link_entry_step_once_desc),
        )
    } else {
        StepRow(
            stringResource(R.string.didit_bank_link_entry_step_bank),
            stringResource(R.string.didit_bank_link_entry_step_bank_desc),
        )
        StepRow(
            stringResource(R.string.didit_bank_link_entry_step_accounts),
            stringResource(R.string.didit_bank_link_entry_step_accounts_desc),
        )
        StepRow(
            stringResource(R.string.didit_bank_link_entry_step_end),
            stringResource(R.string.didit_bank_link_entry_step_end_desc),
        )
    }
    BankTextNote(stringResource(R.string.didit_bank_link_entry_legal), 20.dp)
    // The privacy notice opens only when a redirect intent can be built for it.
    val context = LocalContext.current
    // Remembered per context, so the click lambda survives recomposition and is rebuilt only if
    // the context changes.
    val openPrivacy = remember(context) {
        {
            val intent = bankRedirectIntent(
                context,
                "https://vendor.example/terms/verification-privacy-notice",
            )
            if (intent != null) {
                context.startActivity(intent)
            }
        }
    }
    // The app argument fills the format placeholder in the link text, so the host app's name
    // appears in the link.
    BankLink(
        text = stringResource(R.string.didit_bank_link_entry_privacy_link, app),
        onClick = openPrivacy,
    )
}
