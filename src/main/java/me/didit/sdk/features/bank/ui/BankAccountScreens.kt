package me.didit.sdk.features.bank.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import me.didit.sdk.features.bank.BankState

// The account form and its review screen: thin adapters handing on to the first commit's compiled
// form, BankAccountFormKt.java (which is built).

/**
 * Editable account form. Field values, touched keys and focus requesters are kept per field
 * list. The submit button is enabled only when every required field has a value and no start,
 * submit or cancel is in progress.
 */
@Composable
internal fun ColumnScope.AccountFormScreen(state: BankState, actions: BankActions) {
    BankAccountFormKt.AccountFormScreen(this, state, actions, currentComposer, 0)
}

/**
 * Review step: the masked account and the ownership checks that will be made, with buttons to
 * submit or go back to editing. Only a Failed submit error is reported here.
 */
@Composable
internal fun ColumnScope.AccountConfirmScreen(state: BankState, actions: BankActions) {
    BankAccountFormKt.AccountConfirmScreen(this, state, actions, currentComposer, 0)
}
