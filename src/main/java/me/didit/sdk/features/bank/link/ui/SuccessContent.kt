/*
 * Renders the link success report from values the caller has already extracted, plus the session
 * and UI state. The lines come in a fixed order: account count, validity, one-time notice,
 * reduced-access and partial-read notes, renewal prompt, manage link and action error.
 */
package me.didit.sdk.features.bank.link.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankRedirectLauncherKt.bankRedirectIntent
import me.didit.sdk.features.bank.link.BankLinkUiState
import me.didit.sdk.features.bank.link.LinkSessionState
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.features.bank.ui.BankLink

/** The link success report. */
@Composable
internal fun ColumnScope.SuccessContent(
    count: Int,
    until: String?,
    once: Boolean,
    reused: Boolean,
    state: LinkSessionState?,
    app: String,
    manage: String?,
    context: Context,
    ui: BankLinkUiState,
) {
    BankSectionLabel(pluralStringResource(R.plurals.didit_bank_link_success_accounts, count, count))
    // The validity line is skipped for one-time and reused links.
    until?.takeIf { !once && !reused }
        ?.let { BankTextNote(stringResource(R.string.didit_bank_link_success_until, it)) }
    // One-time links show this notice in place of the validity and renewal lines.
    if (once) BankTextNote(stringResource(R.string.didit_bank_link_success_nothing_stays))
    // A null state or detail hides this note, and so does any reduced value other than true.
    if (state?.detail?.reduced == true) {
        BankTextNote(stringResource(R.string.didit_bank_link_success_reduced, app))
    }
    // This note is added only when the initial progress status is exactly "partial".
    if (state?.progress?.initialStatus == "partial") {
        BankTextNote(stringResource(R.string.didit_bank_link_success_partial_read))
    }
    if (!once) BankTextNote(stringResource(R.string.didit_bank_link_success_renew_ask))
    // As in the renew report, a null redirect intent leaves the click inert.
    manage?.let { url ->
        BankLink(
            text = stringResource(R.string.didit_bank_link_success_manage),
            onClick = { bankRedirectIntent(context, url)?.let { context.startActivity(it) } },
        )
    }
    actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
}
