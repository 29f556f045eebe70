package me.didit.sdk.features.bank.link.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.features.bank.BankRedirectLauncherKt.bankRedirectIntent
import me.didit.sdk.features.bank.link.BankLinkAccess
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkEnding
import me.didit.sdk.features.bank.link.BankLinkRecoverableFailure
import me.didit.sdk.features.bank.link.BankLinkScreen
import me.didit.sdk.features.bank.link.BankLinkUiState
import me.didit.sdk.features.bank.link.BankListMoreError
import me.didit.sdk.features.bank.link.LinkInstitution
import me.didit.sdk.features.bank.link.LinkInstitutionRef
import me.didit.sdk.features.bank.link.LinkOfferedAccount
import me.didit.sdk.features.bank.link.NewBanks
import me.didit.sdk.features.bank.ui.BankButton
import me.didit.sdk.features.bank.ui.BankCenterScreen
import me.didit.sdk.features.bank.ui.BankColumnScreen
import me.didit.sdk.features.bank.ui.BankHaloMark
import me.didit.sdk.features.bank.ui.BankInput
import me.didit.sdk.features.bank.ui.BankLink
import me.didit.sdk.features.bank.ui.BankListSpinner
import me.didit.sdk.features.bank.ui.BankMark
import me.didit.sdk.features.bank.ui.BankNote
import me.didit.sdk.features.bank.ui.BankRow
import me.didit.sdk.features.bank.ui.BankRowIcon
import me.didit.sdk.features.bank.ui.BankScreenContainer
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.VfMark
import me.didit.sdk.ui.theme.ThemeManager

// The Bank Link screens: the host BankLinkActivity shows, and one composable per BankLinkScreen.
// (ComposableSingletons$BankLinkScreenKt*.java are this file's compiled lambdas: left out as the
// second copy of what the compiler makes from here.)

/**
 * The whole bank-link screen for [coordinator]: its state, the bank's page in a Custom Tab
 * whenever the flow hands one over, and the body of the current screen. [onClose] ends the flow.
 */
@Composable
internal fun BankLinkScreenHost(coordinator: BankLinkCoordinator, onClose: () -> Unit) {
    val uiState = coordinator.ui.collectAsState()
    val ui = uiState.value
    val context = LocalContext.current
    // The tab is started for a result, so its closing comes back here.
    val bankTab = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        coordinator.bankSheetClosed()
    }
    LaunchedEffect(ui.pendingBankUrl) {
        val url = ui.pendingBankUrl ?: return@LaunchedEffect
        // Only a web address with a Custom Tabs browser installed opens; the flow hears whether it did.
        val intent = bankRedirectIntent(context, url)
        val opened = intent != null && runCatching { bankTab.launch(intent) }.isSuccess
        coordinator.bankSheetOpened(opened)
    }
    BackHandler(onBack = onClose)
    BankScreenContainer(bankLinkScreenBodyContent(onClose, progressOf(ui.screen), coordinator, uiState))
}

/** Where the current screen stands in the four steps (consent, bank, approval, accounts); null off them. */
private fun progressOf(screen: BankLinkScreen): LinkProgress? = when (screen) {
    BankLinkScreen.ENTRY, BankLinkScreen.CONSENT, BankLinkScreen.SEGMENT ->
        LinkProgress(1, R.string.didit_bank_link_entry_step_bank, 4)
    BankLinkScreen.PICKER, BankLinkScreen.UNSUPPORTED, BankLinkScreen.EMAIL, BankLinkScreen.EMAIL_CODE,
    BankLinkScreen.REVIEW, BankLinkScreen.CONFIRM_ONE_TIME, BankLinkScreen.CONFIRM_REUSE ->
        LinkProgress(2, R.string.didit_bank_link_entry_step_bank, 4)
    BankLinkScreen.BANK_HOP, BankLinkScreen.RETURNING -> LinkProgress(3, R.string.didit_bank_link_entry_step_bank, 4)
    BankLinkScreen.ACCOUNTS, BankLinkScreen.COLLECTING -> LinkProgress(4, R.string.didit_bank_link_entry_step_accounts, 4)
    else -> null
}

/** The name of the app the customer links for: the link's customer, or a generic name. */
@Composable
private fun appName(ui: BankLinkUiState): String =
    ui.link?.customer?.name?.takeIf { it.isNotBlank() }
        ?: ThemeManager.appName?.takeIf { it.isNotBlank() }
        ?: stringResource(R.string.didit_bank_link_app_generic)

/** The bank the session is at, by name, when known. */
private fun bankName(ui: BankLinkUiState): String? =
    ui.state?.detail?.institutionName ?: ui.institution?.name ?: ui.link?.institution?.name

private fun isOneTime(ui: BankLinkUiState): Boolean = ui.effectiveAccess == BankLinkAccess.ONE_TIME

/** The failed action's message, or null when the last action did not fail. */
@Composable
internal fun actionErrorText(ui: BankLinkUiState): String? {
    val error = ui.actionError ?: return null
    return stringResource(
        when {
            error.field == "email" || error.code == "invalid_email" -> R.string.didit_bank_link_error_email
            error.field == "code" || error.code == "invalid_code" -> R.string.didit_bank_link_error_code
            error.code == "network" -> R.string.didit_upload_error_connection_failed
            else -> R.string.didit_error_default_desc
        },
    )
}

/** The bank pick failed, and the customer may pick again. */
@Composable
internal fun RecoveryNotice(recovery: BankLinkRecoverableFailure) {
    val bank = recovery.bank?.name?.takeIf { it.isNotBlank() }
    BankTextNote(
        when {
            recovery.cancelled && bank != null -> stringResource(R.string.didit_bank_link_recovery_cancelled, bank)
            recovery.cancelled -> stringResource(R.string.didit_bank_link_recovery_cancelled_generic)
            bank != null -> stringResource(R.string.didit_bank_link_recovery_unavailable, bank)
            else -> stringResource(R.string.didit_bank_link_recovery_unavailable_generic)
        },
        16.dp,
        R.drawable.didit_ic_bank_info,
    )
}

/** The country the list is for; with [onClick] it changes the country. */
@Composable
internal fun CountryRow(country: String, onClick: (() -> Unit)?) {
    BankRow(
        CountryUtils.INSTANCE.getCountryName(country),
        { CountryRowFlag(country) },
        trailing = stringResource(R.string.didit_bank_picker_change).takeIf { onClick != null },
        compact = true,
        onClick = onClick,
    )
}

/** The list's count line: the banks shown, out of the total when more exist. */
@Composable
internal fun bankCountLine(ui: BankLinkUiState, shown: Int): String {
    val total = ui.institutionsTotal ?: shown
    return if (total > shown) {
        stringResource(R.string.didit_bank_link_picker_count_of, shown, total)
    } else {
        pluralStringResource(R.plurals.didit_bank_link_picker_count, shown, shown)
    }
}

/** Focus moves to the first new bank each time a new page of banks arrives. */
@Composable
internal fun NewBanksEffect(newBanks: NewBanks?, focus: FocusRequester) {
    LaunchedEffect(newBanks?.serial) {
        if (newBanks != null && newBanks.count > 0 && newBanks.firstId != null) {
            runCatching { focus.requestFocus() }
        }
    }
}

/** The end of the bank list: more banks to load, the load running, or its error with a retry. */
@Composable
internal fun MoreBanksFooter(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    when {
        ui.isLoadingMore -> BankListSpinner()
        ui.moreError != null -> BankTextNote(
            stringResource(
                if (ui.moreError == BankListMoreError.RESTART) R.string.didit_bank_link_picker_more_restart
                else R.string.didit_bank_link_picker_more_error,
            ),
            16.dp,
            onRetry = actions::retryMoreInstitutions,
        )
        ui.nextCursor != null -> BankLink(stringResource(R.string.didit_bank_link_picker_more), !ui.isBusy, actions::loadMoreInstitutions)
    }
}

/** The institution's reference, as the flow chooses banks by it. */
internal fun institutionRef(bank: LinkInstitution): LinkInstitutionRef =
    LinkInstitutionRef(id = bank.id ?: "", name = bank.name, country = bank.country, logoUrl = bank.logoUrl)

/** One bank of the list; a bank that can't be chosen says so and takes no tap. */
@Composable
internal fun InstitutionRow(
    bank: LinkInstitution,
    ui: BankLinkUiState,
    oneTimeOnlyApplies: Boolean,
    modifier: Modifier,
    onSelect: () -> Unit,
) {
    val choosable = bank.isSelectable && bank.id != null && bank.id !in ui.ineligibleBankIds && !ui.isBusy
    val name = bank.name ?: ""
    Box(modifier.focusable()) {
        BankRow(
            name,
            { BankMark(name, bank.logoUrl) },
            caption = stringResource(R.string.didit_bank_link_picker_one_time_only).takeIf { oneTimeOnlyApplies && bank.oneTimeOnly == true },
            warning = stringResource(R.string.didit_bank_picker_unavailable).takeUnless { bank.isSelectable },
            showChevron = choosable,
            enabled = choosable,
            topSpacing = 6.dp,
            onClick = onSelect,
        )
    }
}

/** One account the bank offers; a tap selects or unselects it. */
@Composable
internal fun AccountRow(account: LinkOfferedAccount, selected: Boolean, onClick: () -> Unit) {
    BankRow(
        account.name?.takeIf { it.isNotBlank() } ?: stringResource(R.string.didit_bank_link_accounts_unnamed),
        { BankRowIcon(R.drawable.didit_ic_bank_card) },
        listOfNotNull(account.type, account.currency).joinToString(" · ").takeIf { it.isNotEmpty() },
        trailing = account.mask?.let { "•••• $it" },
        selected = selected,
        selectable = true,
        onClick = onClick,
    )
}

/** One step of the entry screen's list. */
@Composable
internal fun StepRow(title: String, description: String) {
    BankRow(title, { BankRowIcon(R.drawable.didit_ic_bank_info) }, description, compact = true)
}

/** The icon of a consent block, by its id. */
internal fun consentIcon(id: String?): Int = when (id) {
    "data", "accounts" -> R.drawable.didit_ic_bank_card
    "balances" -> R.drawable.didit_ic_bank_wallet
    "transactions", "history" -> R.drawable.didit_ic_receipt_text
    "duration", "access" -> R.drawable.didit_ic_location_clock
    else -> R.drawable.didit_ic_bank_info
}

@Composable
internal fun PersonIcon() {
    BankRowIcon(R.drawable.didit_ic_vf_user)
}

@Composable
internal fun BriefcaseIcon() {
    BankRowIcon(R.drawable.didit_ic_vf_building)
}

// ----- screens -----

@Composable
internal fun ColumnScope.NotFoundScreen(onClose: () -> Unit) {
    BankCenterScreen(
        title = stringResource(R.string.didit_bank_link_not_found_title),
        description = stringResource(R.string.didit_bank_link_not_found_description),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_common_close), isPrimary = true, onClick = onClose)),
    ) { VfMark(R.drawable.didit_ic_vf_alert, FlowMarkTone.REVIEW, 56.dp, 26.dp) }
}

@Composable
internal fun ColumnScope.SessionLostScreen(ui: BankLinkUiState, onClose: () -> Unit) {
    BankCenterScreen(
        title = stringResource(R.string.didit_bank_link_session_lost_title),
        description = stringResource(R.string.didit_bank_link_session_lost_description, appName(ui)),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_common_close), isPrimary = true, onClick = onClose)),
    ) { VfMark(R.drawable.didit_ic_vf_alert, FlowMarkTone.REVIEW, 56.dp, 26.dp) }
}

@Composable
internal fun ColumnScope.EntryScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val app = appName(ui)
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_entry_title, app),
        description = stringResource(R.string.didit_bank_link_entry_description),
        note = null,
        buttons = listOf(
            BankButton(stringResource(R.string.didit_common_continue), isPrimary = true, isLoading = ui.isBusy, onClick = actions::continueFromEntry),
        ),
    ) {
        EntryContent(isOneTime(ui), app)
    }
}

/**
 * The consent (v1, before the bank) and the review (at the chosen bank): what will be shared, the
 * agreement box, and approve or decline. The review adds the bank and, in v2, another bank.
 */
@Composable
internal fun ColumnScope.ConsentScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val app = appName(ui)
    val review = ui.screen == BankLinkScreen.REVIEW
    val bank = bankName(ui)
    val buttons = listOfNotNull(
        BankButton(
            stringResource(R.string.didit_bank_link_consent_approve),
            isPrimary = true,
            isLoading = ui.isBusy,
            isEnabled = ui.consentChecked && ui.canApprove,
        ) { actions.acceptConsent(true) },
        BankButton(stringResource(R.string.didit_bank_link_consent_another_bank), isPrimary = false, isEnabled = !ui.isBusy) {
            actions.chooseAnotherBankFromReview()
        }.takeIf { review && ui.isContractV2 },
        BankButton(stringResource(R.string.didit_bank_link_consent_decline), isPrimary = false, isEnabled = !ui.isBusy) {
            actions.acceptConsent(false)
        },
    )
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_consent_title, app),
        description = if (review && bank != null) {
            stringResource(R.string.didit_bank_link_review_description, bank)
        } else {
            stringResource(R.string.didit_bank_link_consent_description)
        },
        note = ui.consent?.regulatedPartyLine?.let { BankNote(it) },
        buttons = buttons,
        mark = if (review && bank != null) {
            { BankMark(bank, ui.state?.detail?.institutionLogoUrl ?: ui.institution?.logoUrl, 56.dp) }
        } else {
            null
        },
    ) {
        BankSectionLabel(stringResource(R.string.didit_bank_link_consent_shared_label))
        for (block in ui.consent?.blocks.orEmpty()) {
            BankRow(block.title ?: "", consentBlockIcon(block), block.body, compact = true)
        }
        val onChecked = ConsentScreenCheckedReference(actions)
        Row(
            Modifier.padding(top = 16.dp).clickable(enabled = !ui.isBusy) { onChecked(!ui.consentChecked) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = ui.consentChecked,
                onCheckedChange = onChecked,
                enabled = !ui.isBusy,
                colors = CheckboxDefaults.colors(checkedColor = ThemeManager.primary),
            )
            Text(stringResource(R.string.didit_bank_link_consent_agree, app), color = ThemeManager.primary)
        }
        actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
    }
}

@Composable
internal fun ColumnScope.SegmentScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val choice = ui.segmentChoice
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_segment_title),
        description = null,
        note = null,
        buttons = listOf(
            BankButton(stringResource(R.string.didit_common_continue), isPrimary = true, isLoading = ui.isBusy, isEnabled = choice != null) {
                choice?.let(actions::chooseSegment)
            },
        ),
    ) {
        SegmentContent(choice, actions, ui)
    }
}

/** The bank list, or the country chooser while a country is to be chosen first. */
@Composable
internal fun ColumnScope.PickerScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val choosingCountry = ui.isChoosingCountry || ui.needsCountry
    BankColumnScreen(
        title = stringResource(if (choosingCountry) R.string.didit_bank_country_title else R.string.didit_bank_picker_title),
        description = null,
        note = null,
        buttons = listOfNotNull(
            BankButton(stringResource(R.string.didit_common_back), isPrimary = false, onClick = actions::closeCountryChooser)
                .takeIf { ui.isChoosingCountry && ui.country != null },
            BankButton(stringResource(R.string.didit_common_back), isPrimary = false, onClick = actions::closeLocalView)
                .takeIf { !choosingCountry && ui.isChoosingAnotherBank },
        ),
    ) {
        if (choosingCountry) {
            CountryChooserContent(
                actions,
                ui.knownCountries.map { it to CountryUtils.INSTANCE.getCountryName(it) },
                ui.recoverableFailure,
            )
        } else {
            PickerScreenContent(
                ui,
                actions,
                ui.recoverableFailure,
                ui.visibleInstitutions,
                ui.query.isNotBlank(),
                ui.effectiveAccess == BankLinkAccess.ONGOING,
            )
        }
    }
}

@Composable
internal fun ColumnScope.UnsupportedScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val bank = bankName(ui)
    val oneTime = ui.state?.detail?.canContinueOneTime == true
    BankColumnScreen(
        title = bank?.let { stringResource(R.string.didit_bank_link_unsupported_title, it) }
            ?: stringResource(R.string.didit_bank_link_unsupported_title_generic),
        description = stringResource(R.string.didit_bank_link_unsupported_description),
        note = null,
        buttons = listOfNotNull(
            BankButton(stringResource(R.string.didit_bank_link_unsupported_one_time), isPrimary = true, onClick = actions::reviewOneTime)
                .takeIf { oneTime },
            BankButton(stringResource(R.string.didit_bank_choose_another_bank), isPrimary = !oneTime, onClick = actions::openAnotherBank)
                .takeIf { ui.offersAnotherBank },
            BankButton(stringResource(R.string.didit_bank_link_cancel), isPrimary = false, isLoading = ui.isBusy, onClick = actions::decline),
        ),
    ) {
        actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
    }
}

@Composable
internal fun ColumnScope.EmailScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_email_title),
        description = bankName(ui)?.let { stringResource(R.string.didit_bank_link_email_description, it) }
            ?: stringResource(R.string.didit_bank_link_email_description_generic),
        note = null,
        buttons = listOf(
            BankButton(stringResource(R.string.didit_common_continue), isPrimary = true, isLoading = ui.isBusy, isEnabled = ui.email.isNotBlank(), onClick = actions::submitEmail),
        ),
    ) {
        BankInput(
            stringResource(R.string.didit_bank_link_email_label),
            ui.email,
            EmailScreenSetEmail(actions),
            isEnabled = !ui.isBusy,
            error = actionErrorText(ui),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
    }
}

@Composable
internal fun ColumnScope.EmailCodeScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val length = ui.state?.detail?.codeLength
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_code_title),
        description = stringResource(R.string.didit_bank_link_code_description, ui.email),
        note = null,
        buttons = listOf(
            BankButton(
                stringResource(R.string.didit_common_continue),
                isPrimary = true,
                isLoading = ui.isBusy,
                isEnabled = ui.code.isNotBlank() && (length == null || ui.code.length == length),
                onClick = actions::submitCode,
            ),
        ),
    ) {
        BankInput(
            stringResource(R.string.didit_bank_link_code_label),
            ui.code,
            EmailCodeScreenSetCode(actions),
            isEnabled = !ui.isBusy,
            error = actionErrorText(ui),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        BankLink(stringResource(R.string.didit_bank_link_code_resend), !ui.isBusy, EmailCodeScreenResend(actions))
    }
}

/** At the bank: the bank's page is open (or opening) in the browser. */
@Composable
internal fun ColumnScope.BankHopScreen(ui: BankLinkUiState) {
    val bank = bankName(ui)
    BankCenterScreen(
        title = bank?.let { stringResource(R.string.didit_bank_link_hop_title, it) }
            ?: stringResource(R.string.didit_bank_link_hop_title_generic),
        description = stringResource(R.string.didit_bank_link_hop_description),
        note = null,
        buttons = emptyList(),
        caption = actionErrorText(ui),
    ) {
        BankHaloMark(bank ?: "", ui.state?.detail?.institutionLogoUrl ?: ui.institution?.logoUrl, true)
    }
}

/** Back from the bank without a result: check again, open the bank again, or pick another. */
@Composable
internal fun ColumnScope.ReturningScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val bank = bankName(ui)
    BankCenterScreen(
        title = stringResource(R.string.didit_bank_link_returning_title),
        description = bank?.let { stringResource(R.string.didit_bank_link_returning_description, it) }
            ?: stringResource(R.string.didit_bank_link_returning_description_generic),
        note = null,
        buttons = listOfNotNull(
            BankButton(stringResource(R.string.didit_bank_link_returning_check), isPrimary = true, isLoading = ui.isBusy, onClick = actions::checkAgain),
            BankButton(stringResource(R.string.didit_bank_link_returning_reopen), isPrimary = false, isEnabled = !ui.isBusy, onClick = actions::retryBankStart),
            BankButton(stringResource(R.string.didit_bank_choose_another_bank), isPrimary = false, isEnabled = !ui.isBusy, onClick = actions::openAnotherBank)
                .takeIf { ui.offersAnotherBank },
        ),
        caption = actionErrorText(ui),
    ) {
        BankHaloMark(bank ?: "", ui.state?.detail?.institutionLogoUrl ?: ui.institution?.logoUrl, false)
    }
}

@Composable
internal fun ColumnScope.AccountsScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val offered = ui.offeredAccounts
    val accounts = offered?.items.orEmpty()
    val needed = maxOf(offered?.minSelected ?: 1, 1)
    val chosen = accounts.count { it.selectionToken in ui.selectedAccounts }
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_accounts_title),
        description = stringResource(R.string.didit_bank_link_accounts_description, appName(ui)),
        note = null,
        buttons = listOf(
            BankButton(
                stringResource(R.string.didit_bank_link_accounts_share),
                isPrimary = true,
                isLoading = ui.isBusy,
                isEnabled = chosen >= needed,
                onClick = actions::shareAccounts,
            ),
        ),
        content = accountsScreenContent(ui, actions, accounts, offered, appName(ui), bankName(ui)),
    )
}

@Composable
internal fun ColumnScope.ConfirmReuseScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val existing = ui.state?.detail?.existing
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_reuse_title),
        description = stringResource(R.string.didit_bank_link_reuse_description, appName(ui)),
        note = null,
        buttons = listOf(
            BankButton(stringResource(R.string.didit_bank_link_reuse_accept), isPrimary = true, isLoading = ui.isBusy) { actions.confirm("reuse", true) },
            BankButton(stringResource(R.string.didit_bank_link_reuse_decline), isPrimary = false, isEnabled = !ui.isBusy) { actions.confirm("reuse", false) },
        ),
    ) {
        for (account in existing?.accounts.orEmpty()) {
            BankRow(account.name ?: "", { BankRowIcon(R.drawable.didit_ic_bank_card) }, account.mask?.let { "•••• $it" }, compact = true)
        }
        existing?.currentEndsAt?.let { BankTextNote(stringResource(R.string.didit_bank_link_success_until, it)) }
        actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
    }
}

/** The bank can't keep access: the customer may share once instead. */
@Composable
internal fun ColumnScope.ConfirmOneTimeScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_one_time_title),
        description = stringResource(R.string.didit_bank_link_one_time_description, bankName(ui) ?: appName(ui)),
        note = BankNote(stringResource(R.string.didit_bank_link_success_nothing_stays)),
        buttons = listOf(
            BankButton(stringResource(R.string.didit_bank_link_one_time_accept), isPrimary = true, isLoading = ui.isBusy) {
                actions.confirm("one_time_fallback", true)
            },
            // The one-time review opened from the unsupported screen goes back there; the server's
            // own question is answered no.
            BankButton(stringResource(R.string.didit_common_back), isPrimary = false, isEnabled = !ui.isBusy) {
                if (ui.isReviewingOneTime) actions.closeLocalView() else actions.confirm("one_time_fallback", false)
            },
        ),
    ) {
        actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
    }
}

@Composable
internal fun ColumnScope.CollectingScreen(ui: BankLinkUiState) {
    BankCenterScreen(
        title = stringResource(R.string.didit_bank_link_collecting_title),
        description = bankName(ui)?.let { stringResource(R.string.didit_bank_link_collecting_description, it) },
        note = null,
        buttons = emptyList(),
    ) { BankListSpinner() }
}

@Composable
internal fun ColumnScope.FinishingScreen(onClose: () -> Unit) {
    BankCenterScreen(
        title = stringResource(R.string.didit_bank_link_finishing_title),
        description = stringResource(R.string.didit_bank_link_finishing_description),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_common_close), isPrimary = true, onClick = onClose)),
    ) { VfMark(R.drawable.didit_ic_vf_check, FlowMarkTone.OK, 56.dp, 26.dp) }
}

@Composable
internal fun ColumnScope.SuccessScreen(ui: BankLinkUiState, onDone: () -> Unit) {
    val detail = ui.state?.detail
    val context: Context = LocalContext.current
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_success_title),
        description = bankName(ui)?.let { stringResource(R.string.didit_bank_link_success_description, it) },
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_done_continue), isPrimary = true, onClick = onDone)),
        mark = { VfMark(R.drawable.didit_ic_vf_check, FlowMarkTone.OK, 56.dp, 26.dp) },
    ) {
        SuccessContent(
            count = detail?.accountsCount ?: ui.selectedAccounts.size,
            until = detail?.endsAt,
            once = isOneTime(ui),
            reused = detail?.reused == true,
            state = ui.state,
            app = appName(ui),
            manage = detail?.safeManageUrl,
            context = context,
            ui = ui,
        )
    }
}

/** The session ended: why, and what can still be done (retry the bank or the redeem, or close). */
@Composable
internal fun ColumnScope.EndedScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val copy = endingCopy(ui)
    BankCenterScreen(
        title = stringResource(copy.title, *copy.titleArgs.toTypedArray()),
        description = stringResource(copy.description, *copy.args.toTypedArray()),
        note = null,
        buttons = listOfNotNull(
            BankButton(stringResource(R.string.didit_bank_try_again), isPrimary = true, isLoading = ui.isBusy, onClick = actions::retryBankStart)
                .takeIf { ui.canRetryBank },
            BankButton(stringResource(R.string.didit_bank_try_again), isPrimary = true, isLoading = ui.isBusy, onClick = actions::retryRedeem)
                .takeIf { ui.canRetryRedeem },
            BankButton(stringResource(R.string.didit_common_close), isPrimary = !ui.canRetryBank && !ui.canRetryRedeem, onClick = actions::close),
        ),
    ) {
        VfMark(
            if (ui.ending == BankLinkEnding.COMPLETED) R.drawable.didit_ic_vf_check else R.drawable.didit_ic_vf_alert,
            if (ui.ending == BankLinkEnding.COMPLETED) FlowMarkTone.OK else FlowMarkTone.REVIEW,
            56.dp,
            26.dp,
        )
    }
}

/** The title and description of each ending. */
@Composable
private fun endingCopy(ui: BankLinkUiState): EndingCopy {
    val app = appName(ui)
    val bank = bankName(ui) ?: stringResource(R.string.didit_bank_link_bank_generic)
    return when (ui.ending) {
        BankLinkEnding.EXPIRED -> EndingCopy(R.string.didit_bank_link_ended_expired_title, R.string.didit_bank_link_ended_expired_description, listOf(app), emptyList())
        BankLinkEnding.CANCELLED -> EndingCopy(R.string.didit_bank_link_ended_cancelled_title, R.string.didit_bank_link_ended_cancelled_description, listOf(app), emptyList())
        BankLinkEnding.CONSENT_DECLINED, BankLinkEnding.DECLINED ->
            EndingCopy(R.string.didit_bank_link_ended_declined_title, R.string.didit_bank_link_ended_declined_description, listOf(app), emptyList())
        BankLinkEnding.BANK_UNAVAILABLE -> EndingCopy(R.string.didit_bank_link_ended_bank_unavailable_title, R.string.didit_bank_link_ended_bank_unavailable_description, emptyList(), listOf(bank))
        BankLinkEnding.BANK_CANCELLED -> EndingCopy(R.string.didit_bank_link_ended_bank_cancelled_title, R.string.didit_bank_link_ended_bank_cancelled_description, emptyList(), listOf(bank))
        BankLinkEnding.ONGOING_UNAVAILABLE -> EndingCopy(R.string.didit_bank_link_ended_ongoing_title, R.string.didit_bank_link_ended_ongoing_description, emptyList(), listOf(bank))
        BankLinkEnding.CORPORATE_APPROVAL -> EndingCopy(R.string.didit_bank_link_ended_corporate_title, R.string.didit_bank_link_ended_corporate_description, emptyList(), listOf(bank))
        BankLinkEnding.READ_LIMIT -> EndingCopy(R.string.didit_bank_link_ended_read_limit_title, R.string.didit_bank_link_ended_read_limit_description, emptyList(), emptyList())
        BankLinkEnding.LINK_USED -> EndingCopy(R.string.didit_bank_link_ended_used_title, R.string.didit_bank_link_ended_used_description, listOf(app), emptyList())
        BankLinkEnding.COMPLETED -> EndingCopy(R.string.didit_bank_link_ended_completed_title, R.string.didit_bank_link_ended_completed_description, listOf(app), emptyList())
        BankLinkEnding.RENEW_NOT_NEEDED -> EndingCopy(R.string.didit_bank_link_ended_renew_not_needed_title, R.string.didit_bank_link_ended_renew_not_needed_description, emptyList(), emptyList())
        BankLinkEnding.RENEW_EXPIRED -> EndingCopy(R.string.didit_bank_link_ended_renew_expired_title, R.string.didit_bank_link_ended_renew_expired_description, listOf(app), emptyList())
        BankLinkEnding.RENEW_MISMATCH -> EndingCopy(R.string.didit_bank_link_ended_renew_mismatch_title, R.string.didit_bank_link_ended_renew_mismatch_description, emptyList(), emptyList())
        BankLinkEnding.FAILED -> EndingCopy(R.string.didit_bank_link_ended_failed_title, R.string.didit_bank_link_ended_failed_description, emptyList(), emptyList())
    }
}

@Composable
internal fun ColumnScope.RenewEntryScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    val renew = ui.link?.renew ?: ui.state?.detail?.existing
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_renew_title, appName(ui)),
        description = renew?.newEndsAt?.let { stringResource(R.string.didit_bank_link_renew_description, it) }
            ?: stringResource(R.string.didit_bank_link_renew_description_generic),
        note = renew?.currentEndsAt?.let { BankNote(stringResource(R.string.didit_bank_link_renew_current, it)) },
        buttons = listOf(
            BankButton(stringResource(R.string.didit_common_continue), isPrimary = true, isLoading = ui.isBusy, onClick = actions::continueRenewal),
            BankButton(stringResource(R.string.didit_bank_link_cancel), isPrimary = false, isEnabled = !ui.isBusy, onClick = actions::decline),
        ),
    ) {
        actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
    }
}

@Composable
internal fun ColumnScope.RenewConfirmScreen(ui: BankLinkUiState, actions: BankLinkCoordinator) {
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_reconfirm_title),
        description = stringResource(R.string.didit_bank_link_reconfirm_description, appName(ui)),
        note = null,
        buttons = listOf(
            BankButton(stringResource(R.string.didit_bank_link_reconfirm_accept), isPrimary = true, isLoading = ui.isBusy) { actions.reconfirm(false) },
            BankButton(stringResource(R.string.didit_bank_link_reconfirm_skip), isPrimary = false, isEnabled = !ui.isBusy) { actions.reconfirm(true) },
        ),
    ) {
        actionErrorText(ui)?.let { BankTextNote(it, 16.dp) }
    }
}

@Composable
internal fun ColumnScope.RenewSuccessScreen(ui: BankLinkUiState, onDone: () -> Unit) {
    val detail = ui.state?.detail
    BankColumnScreen(
        title = stringResource(R.string.didit_bank_link_renew_success_title),
        description = null,
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_done_continue), isPrimary = true, onClick = onDone)),
        mark = { VfMark(R.drawable.didit_ic_vf_check, FlowMarkTone.OK, 56.dp, 26.dp) },
    ) {
        RenewSuccessContent(
            count = detail?.accountsCount ?: 0,
            until = detail?.endsAt,
            manage = detail?.safeManageUrl,
            context = LocalContext.current,
        )
    }
}

@Composable
internal fun ColumnScope.RenewUnavailableScreen(ui: BankLinkUiState, onClose: () -> Unit) {
    BankCenterScreen(
        title = stringResource(R.string.didit_bank_link_renew_unavailable_title),
        description = stringResource(R.string.didit_bank_link_renew_unavailable_description, appName(ui)),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_common_close), isPrimary = true, onClick = onClose)),
    ) { VfMark(R.drawable.didit_ic_vf_alert, FlowMarkTone.REVIEW, 56.dp, 26.dp) }
}
