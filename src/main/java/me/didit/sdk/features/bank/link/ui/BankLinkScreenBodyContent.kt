/*
 * Returns the composable body for the bank-link flow: a top bar with close and step progress,
 * followed by the screen that ui.screen selects. The state is read through the State delegate
 * inside the lambda, so a change of screen recomposes this body and swaps the shown screen.
 * Screens that take actions get the coordinator, while a few get only the state or a close
 * callback.
 */
package me.didit.sdk.features.bank.link.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkScreen
import me.didit.sdk.features.bank.link.BankLinkUiState
import me.didit.sdk.features.bank.ui.BankLoadingScreen
import me.didit.sdk.ui.components.FlowTopBar

/**
 * A null progress gives the top bar a current step and total of 0.
 */
internal fun bankLinkScreenBodyContent(
    onClose: () -> Unit,
    progress: LinkProgress?,
    coordinator: BankLinkCoordinator,
    uiDelegate: State<BankLinkUiState>,
): @Composable ColumnScope.() -> Unit =
    {
        FlowTopBar(null,
                onClose = onClose,
                currentStep = progress?.current ?: 0,
                totalSteps = progress?.total ?: 0,
                modifier = Modifier.padding(horizontal = 4.dp))
        val ui by uiDelegate

        when (ui.screen) {
            BankLinkScreen.LOADING -> BankLoadingScreen()
            BankLinkScreen.NOT_FOUND -> NotFoundScreen(onClose = onClose)
            BankLinkScreen.SESSION_LOST -> SessionLostScreen(ui = ui, onClose = onClose)
            BankLinkScreen.ENTRY -> EntryScreen(ui = ui, actions = coordinator)
            // CONSENT and REVIEW both render ConsentScreen with the same arguments, so any
            // difference between them comes from the state passed in.
            BankLinkScreen.CONSENT,
            BankLinkScreen.REVIEW -> ConsentScreen(ui = ui, actions = coordinator)

            BankLinkScreen.SEGMENT -> SegmentScreen(ui = ui, actions = coordinator)
            BankLinkScreen.PICKER -> PickerScreen(ui = ui, actions = coordinator)
            BankLinkScreen.UNSUPPORTED -> UnsupportedScreen(ui = ui, actions = coordinator)
            BankLinkScreen.EMAIL -> EmailScreen(ui = ui, actions = coordinator)
            BankLinkScreen.EMAIL_CODE -> EmailCodeScreen(ui = ui, actions = coordinator)
            // BANK_HOP and COLLECTING receive only the state and no coordinator.
            BankLinkScreen.BANK_HOP -> BankHopScreen(ui = ui)
            BankLinkScreen.RETURNING -> ReturningScreen(ui = ui, actions = coordinator)
            BankLinkScreen.ACCOUNTS -> AccountsScreen(ui = ui, actions = coordinator)
            BankLinkScreen.CONFIRM_REUSE -> ConfirmReuseScreen(ui = ui, actions = coordinator)
            BankLinkScreen.CONFIRM_ONE_TIME -> ConfirmOneTimeScreen(ui = ui, actions = coordinator)
            BankLinkScreen.COLLECTING -> CollectingScreen(ui = ui)
            // FINISHING, NOT_FOUND, SESSION_LOST and RENEW_UNAVAILABLE close through the onClose
            // passed in. SUCCESS and RENEW_SUCCESS finish through coordinator::close instead.
            BankLinkScreen.FINISHING -> FinishingScreen(onClose = onClose)
            BankLinkScreen.SUCCESS -> SuccessScreen(ui = ui, onDone = coordinator::close)
            BankLinkScreen.ENDED -> EndedScreen(ui = ui, actions = coordinator)
            BankLinkScreen.RENEW_ENTRY -> RenewEntryScreen(ui = ui, actions = coordinator)
            BankLinkScreen.RENEW_CONFIRM -> RenewConfirmScreen(ui = ui, actions = coordinator)
            BankLinkScreen.RENEW_SUCCESS -> RenewSuccessScreen(ui = ui, onDone = coordinator::close)
            BankLinkScreen.RENEW_UNAVAILABLE -> RenewUnavailableScreen(ui = ui, onClose = onClose)
        }
    }
