package me.didit.sdk.features.idmethods.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import me.didit.sdk.features.document.components.ChoiceRow
import me.didit.sdk.features.idmethods.ConnectIdBanks

internal class ConnectIdBankChoices(
    private val ready: ConnectIdBanks.Ready,
    private val onChoose: (String) -> Unit,
) {
    @Composable
    fun Content() {
        // Is -1 for an empty list, in which case the loop draws nothing.
        val lastIndex = ready.banks.lastIndex
        for ((index, bank) in ready.banks.withIndex()) {
            // Keyed on onChoose and bank so each row keeps a stable click lambda. It reports
            // bank.id, not the displayed name.
            val choose = remember(onChoose, bank) { { onChoose(bank.id) } }
            // Once any bank is chosen, every row is disabled. The last row has no divider.
            ChoiceRow(
                title = bank.name,
                leading = { BankTile(bank) },
                onClick = choose,
                enabled = ready.chosen == null,
                withDivider = index < lastIndex,
                minHeight = 56.dp,
            )
        }
    }
}
