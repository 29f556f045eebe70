/*
 * Lists every bank in a ready bank list as a choice row with its BankTile as the leading content.
 * Tapping a row reports that bank's id through onChoose. Each row is also told whether no bank has
 * been chosen yet and whether another row follows it.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import me.didit.sdk.features.document.components.ChooseIdScreenKt
import me.didit.sdk.features.idmethods.ConnectIdBanks

internal class ConnectIdBankChoices(
    private val ready: ConnectIdBanks.Ready,
    private val onChoose: (String) -> Unit,
) {
    @Composable
    fun Content() {
        val lastIndex = ready.banks.lastIndex
        for ((index, bank) in ready.banks.withIndex()) {
            // Keyed on onChoose and bank, so each row's click lambda stays the same across
            // recompositions.
            val choose = remember(onChoose, bank) { { onChoose(bank.id) } }
            val leading: @Composable () -> Unit = { BankTile(bank) }
            // The leading slot is cast to the (Composer, Int) form this call takes, and
            // currentComposer is passed in directly, so this call only works from inside a
            // composable.
            @Suppress("UNCHECKED_CAST")
            ChooseIdScreenKt.ChoiceRow_0vH8DBg(
                bank.name,
                leading as (Composer, Int) -> Unit,
                choose,
                null,
                ready.chosen == null,
                index < lastIndex,
                56f,
                null,
                currentComposer, 0, 0x88,
            )
        }
    }
}
