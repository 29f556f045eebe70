/*
 * Lists countries for the bank-link flow: an optional recovery notice, a section label, then one
 * row per (code, name) pair. Tapping a row passes that pair's code to the coordinator's
 * chooseCountry.
 */
package me.didit.sdk.features.bank.link.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkRecoverableFailure
import me.didit.sdk.features.bank.ui.BankRow
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.ui.components.RemoteFlagView

// Country chooser: one row per (code, name) pair, each led by the country's flag.
@Composable
internal fun ColumnScope.CountryChooserContent(
    actions: BankLinkCoordinator,
    named: List<Pair<String, String>>,
    recovery: BankLinkRecoverableFailure?,
) {
    // With null, the label comes first.
    if (recovery != null) RecoveryNotice(recovery)
    BankSectionLabel(stringResource(R.string.didit_bank_link_picker_country_choose), 18.dp)
    for (country in named) {
        val code = country.first
        // Flag semantics are cleared, so only the country name is announced. Codes are lowercased
        // for the flag, e.g. "DE" becomes "de".
        val flag = @Composable {
            RemoteFlagView(
                code = code.lowercase(),
                sizeDp = 21.dp,
                modifier = Modifier.clearAndSetSemantics { },
            )
        }
        // Keyed on actions and code, so each row keeps one click lambda until either of them
        // changes.
        val chooseCountry = remember(actions, code) { { actions.chooseCountry(code) } }
        BankRow(
            title = country.second,
            mark = flag,
            showChevron = true,
            onClick = chooseCountry,
        )
    }
}
