/*
 * Renders the account-type step as two selectable rows under a legend, and each row reports a
 * fixed segment string to the coordinator through setSegment. The caller holds the choice and
 * feeds it back in, and that choice decides which row is marked selected.
 */
package me.didit.sdk.features.bank.link.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkUiState
import me.didit.sdk.features.bank.ui.BankRow
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.ui.components.VfLabel

/** The personal/business account-type pick. */
@Composable
internal fun ColumnScope.SegmentContent(
    choice: String?,
    actions: BankLinkCoordinator,
    ui: BankLinkUiState,
) {
    VfLabel(stringResource(R.string.didit_bank_link_segment_legend), modifier = Modifier.padding(top = 18.dp))
    // Selection compares choice with the same literal that is passed to setSegment, so a null or
    // any other value leaves both rows unselected.
    BankRow(
        title = stringResource(R.string.didit_bank_link_segment_personal),
        subtitle = stringResource(R.string.didit_bank_link_segment_personal_desc),
        mark = { PersonIcon() },
        selected = choice == "personal",
        selectable = true,
        onClick = { actions.setSegment("personal") },
    )
    BankRow(
        title = stringResource(R.string.didit_bank_link_segment_business),
        subtitle = stringResource(R.string.didit_bank_link_segment_business_desc),
        mark = { BriefcaseIcon() },
        selected = choice == "business",
        selectable = true,
        onClick = { actions.setSegment("business") },
    )
    // Any action error from the UI state is shown below the two rows.
    actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
}
