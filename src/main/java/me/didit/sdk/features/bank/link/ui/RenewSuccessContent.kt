/*
 * Renders the completion body after a renewal: a pluralised account count, an optional validity
 * date, the renewal prompt and, when a manage URL is given, a link that opens it.
 */
package me.didit.sdk.features.bank.link.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.bank.BankRedirectLauncherKt.bankRedirectIntent
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.features.bank.ui.BankLink

/** The renew completion: linked account count, validity and the renewal ask. */
@Composable
internal fun ColumnScope.RenewSuccessContent(
    count: Int,
    until: String?,
    manage: String?,
    context: Context,
) {
    // count both selects the plural form and fills the format argument, so 3 gives the plural form
    // showing 3.
    BankSectionLabel(pluralStringResource(R.plurals.didit_bank_link_success_accounts, count, count))
    until?.let { BankTextNote(stringResource(R.string.didit_bank_link_success_until, it)) }
    BankTextNote(stringResource(R.string.didit_bank_link_success_renew_ask))
    // The click starts an activity only when bankRedirectIntent returns an intent; a null result
    // makes the click do nothing.
    manage?.let { url ->
        BankLink(
            text = stringResource(R.string.didit_bank_link_success_manage),
            onClick = { bankRedirectIntent(context, url)?.let { context.startActivity(it) } },
        )
    }
}
