package me.didit.sdk.features.idmethods.ui

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.core.utils.findActivity
import me.didit.sdk.features.bank.ui.BankButton
import me.didit.sdk.features.bank.ui.BankCenterScreen
import me.didit.sdk.features.bank.ui.BankColumnScreen
import me.didit.sdk.features.bank.ui.BankLink
import me.didit.sdk.features.bank.ui.BankListSpinner
import me.didit.sdk.features.bank.ui.BankRowIcon
import me.didit.sdk.features.idmethods.ConnectIdBanks
import me.didit.sdk.features.idmethods.ConnectIdParties
import me.didit.sdk.features.idmethods.DigitalCredentials
import me.didit.sdk.features.idmethods.IdLookupValidators
import me.didit.sdk.features.idmethods.IdMethodScreen
import me.didit.sdk.features.idmethods.IdMethodsCoordinator
import me.didit.sdk.features.idmethods.IdVerificationMethod
import me.didit.sdk.features.idmethods.IdentityField
import me.didit.sdk.features.idmethods.InAppWallet
import me.didit.sdk.features.idmethods.LookupOutcome
import me.didit.sdk.features.idmethods.MethodOption
import me.didit.sdk.features.idmethods.PersonalCodeRule
import me.didit.sdk.features.idmethods.UaePass
import me.didit.sdk.features.idmethods.VerifiedIdentity
import me.didit.sdk.features.idmethods.WalletFailure
import me.didit.sdk.models.session.WalletProvider
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.IsoDatePickerKt
import me.didit.sdk.ui.components.ProblemAction
import me.didit.sdk.ui.components.ProblemActionStyle
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.theme.ThemeManager
import unnamed.Callback2
import unnamed.ComposableSlots

/**
 * The ID methods of a country, entered from the document selection. Shows the screen
 * [coordinator] is on, every action going to it: the method list (the first commit's
 * [IdMethodsEntryScreenKt]), the ID lookup (its form [IdLookupFormScreenKt], consent, selfie,
 * outcome), the wallets (sign-in page in the browser, the device's digital credentials, the
 * in-app wallet's personal code [WalletDirectView] and code [PickCode], ConnectID's intro, bank
 * list and [ConnectIdVerifiedView], UAE Pass's opening and [UaePassFailedView]) and their outcomes.
 */
@Composable
internal fun IdMethodsStepView(
    coordinator: IdMethodsCoordinator,
    countryCode: String,
    currentFeatureIndex: Int,
    totalFeatures: Int,
    onClose: (() -> Unit)?,
    onChangeCountry: (() -> Unit)?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val screen by coordinator.screen.collectAsState()
    // The country's methods arrive with the coordinator's start, after this first shows.
    val configuration by coordinator.configuration.collectAsState()
    val submitting by coordinator.isSubmitting.collectAsState()
    val inApp by coordinator.inAppWallet.collectAsState()
    // The country shown on the method screens; its action opens the country picker.
    val countryRow = IdMethodCountryRow(countryCode, onChangeCountry?.let { change -> Callback2 { change() } })
    // Back from a method screen returns to the method list.
    val header: @Composable () -> Unit = {
        FeatureStepsHeader(currentStep = currentFeatureIndex + 1, totalSteps = totalFeatures, onBack = coordinator::goToEntry, onClose = onClose)
    }
    val current = screen
    when {
        // The method list (and the document chooser); its country card changes the country, and its
        // header has no back ([onBack] leaves the verification).
        current == IdMethodScreen.Entry || current == IdMethodScreen.DocumentChooser -> IdMethodsEntryScreenKt.IdMethodsEntryScreen(
            if (current == IdMethodScreen.Entry) configuration.groups() else configuration.documentGroups(),
            countryCode,
            current == IdMethodScreen.Entry && coordinator.isWalletPicker(),
            currentFeatureIndex, totalFeatures, onClose, onChangeCountry,
            { option: Any? -> coordinator.select(option as MethodOption) },
            modifier, currentComposer, 0, 0,
        )
        current == IdMethodScreen.LookupForm -> {
            val values by coordinator.lookupValues.collectAsState()
            IdLookupFormScreenKt.IdLookupFormScreen(
                IdLookupValidators.formFields(coordinator.lookupFields()),
                values,
                coordinator.lookupConsent(),
                submitting,
                currentFeatureIndex,
                totalFeatures,
                onClose?.let { close -> Callback2 { close() } },
                { key: String, value: String -> coordinator.updateLookupValue(key, value) },
                Callback2 { coordinator.continueFromForm() },
                if (coordinator.hasAlternativeMethod(IdVerificationMethod.ID_LOOKUP)) Callback2 { coordinator.goToEntry() } else null,
                configuration.entry.idLookup.needsSelfie,
                countryCode,
                countryRow,
                currentComposer, 0, 0, 0,
            )
        }
        // The first commit's selfie screen draws its own header.
        current == IdMethodScreen.LookupSelfie -> IdLookupSelfieScreen(
            isSubmitting = submitting,
            currentFeatureIndex = currentFeatureIndex,
            totalFeatures = totalFeatures,
            onClose = onClose,
            onConfirm = coordinator::submitLookup,
            onBack = coordinator::backToLookupForm,
            onUseAnotherMethod = if (coordinator.hasAlternativeMethod(IdVerificationMethod.ID_LOOKUP)) coordinator::goToEntry else null,
            modifier = modifier,
            countryRow = countryRow,
        )
        current is IdMethodScreen.WalletWaiting && UaePass.isWallet(current.providerId) && inApp == null -> {
            val context = LocalContext.current
            val url by coordinator.authorizeUrl.collectAsState()
            UaePassOpeningView(topBar = header, onOpenAgain = url?.let { { openInBrowser(context, it) } })
        }
        current is IdMethodScreen.WalletFailed && UaePass.isWallet(current.providerId) -> UaePassFailedView(
            kind = if (current.failure == WalletFailure.CANCELLED) UaePass.ErrorKind.CANCELLED else UaePass.ErrorKind.FAILED,
            topBar = header,
            onRetry = { coordinator.startWalletSignIn(current.providerId) },
            onOtherMethod = if (coordinator.hasAlternativeMethod(IdVerificationMethod.WALLET, current.providerId)) coordinator::goToEntry else null,
        )
        current is IdMethodScreen.WalletVerified -> {
            val provider = runCatching { coordinator.provider(current.providerId) }.getOrNull()
            ProblemScreenKt.StepScreen(
                ComposableSlots.content(header),
                listOf(ProblemAction(stringResource(R.string.didit_idm_continue), ProblemActionStyle.PRIMARY, onClick = coordinator::continueFromVerified)),
                null, null,
                ComposableSlots.column {
                    ConnectIdVerifiedView(identityRows(current.identity), provider?.beneficiaryName ?: ProblemScreenKt.companyName(), parties(provider, current.providerId))
                },
                currentComposer, 0, 12,
            )
        }
        current is IdMethodScreen.WalletLaunch -> WalletLaunchView(coordinator, current.providerId, countryRow, header, modifier)
        // The consent screen draws its own header.
        current == IdMethodScreen.LookupBiometricConsent -> LookupConsentView(coordinator, currentFeatureIndex + 1, totalFeatures)
        else -> WrittenScreen(modifier, header) {
            when (current) {
                IdMethodScreen.LookupSelfieIntro -> BankCenterScreen(
                    title = stringResource(R.string.didit_id_methods_selfie_title),
                    description = stringResource(R.string.didit_id_methods_selfie_description),
                    note = null,
                    buttons = listOf(
                        BankButton(stringResource(R.string.didit_id_methods_selfie_capture), isPrimary = true, onClick = coordinator::continueToSelfieCapture),
                        BankButton(stringResource(R.string.didit_id_methods_selfie_back), isPrimary = false, onClick = coordinator::backToLookupForm),
                    ),
                ) { BankRowIcon(R.drawable.didit_ic_scan_face) }
                IdMethodScreen.LookupFailed -> LookupFailedView(coordinator)
                is IdMethodScreen.WalletWaiting -> WalletWaitingView(coordinator, current.providerId)
                is IdMethodScreen.WalletConfirmed -> BankCenterScreen(
                    title = stringResource(R.string.didit_idm_wallet_confirmed_title, providerName(coordinator, current.providerId)),
                    description = null,
                    note = null,
                    buttons = emptyList(),
                ) { BankRowIcon(R.drawable.didit_ic_vf_check) }
                is IdMethodScreen.WalletFailed -> WalletFailedView(coordinator, current)
                is IdMethodScreen.Declined -> BankCenterScreen(
                    title = stringResource(R.string.didit_idm_declined_title),
                    description = stringResource(R.string.didit_idm_retry_or_other_body),
                    note = null,
                    buttons = listOfNotNull(
                        if (coordinator.hasAlternativeMethod(current.method, current.providerId))
                            BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = true, onClick = coordinator::goToEntry)
                        else null,
                        if (coordinator.canFallBackToDocument(current.method))
                            BankButton(stringResource(R.string.didit_idm_use_document), isPrimary = false, onClick = coordinator::goToDocuments)
                        else null,
                    ),
                ) { BankRowIcon(R.drawable.didit_ic_vf_server) }
                else -> Unit
            }
        }
    }
}

/** A screen of this view's own: the header, then [content]. */
@Composable
private fun WrittenScreen(modifier: Modifier, header: @Composable () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 12.dp)) {
        header()
        content()
    }
}

/** The biometric consent before the lookup's selfie. */
@Composable
private fun LookupConsentView(coordinator: IdMethodsCoordinator, currentStep: Int, totalSteps: Int) {
    me.didit.sdk.features.consent.ui.BiometricConsentScreen(
        currentStep = currentStep,
        totalSteps = totalSteps,
        onClose = coordinator::backToLookupForm,
        onGiven = coordinator::consentGiven,
        onEnded = coordinator::consentEnded,
    )
}

/** The lookup found no match, or could not be made: try again, another method, or a document. */
@Composable
private fun ColumnScope.LookupFailedView(coordinator: IdMethodsCoordinator) {
    val outcome by coordinator.lookupFailure.collectAsState()
    val retry by coordinator.lookupRetryAllowed.collectAsState()
    BankCenterScreen(
        title = stringResource(
            if (outcome == LookupOutcome.PROVIDER_ERROR) R.string.didit_idm_lookup_failed_provider else R.string.didit_idm_lookup_failed_no_match,
        ),
        description = stringResource(R.string.didit_idm_retry_or_other_body),
        note = null,
        buttons = listOfNotNull(
            if (retry) BankButton(stringResource(R.string.didit_id_methods_selfie_try_again), isPrimary = true, onClick = coordinator::retryLookup) else null,
            if (coordinator.hasAlternativeMethod(IdVerificationMethod.ID_LOOKUP))
                BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = !retry, onClick = coordinator::goToEntry)
            else null,
            if (coordinator.canFallBackToDocument(IdVerificationMethod.ID_LOOKUP))
                BankButton(stringResource(R.string.didit_idm_use_document), isPrimary = false, onClick = coordinator::goToDocuments)
            else null,
        ),
    ) { BankRowIcon(R.drawable.didit_ic_vf_search) }
}

/**
 * A wallet sign-in starting: ConnectID's intro and bank list; the in-app wallet's personal code,
 * then the code it shows; the device's digital credentials; or the provider's page in the browser.
 */
@Composable
private fun WalletLaunchView(
    coordinator: IdMethodsCoordinator,
    providerId: String,
    countryRow: IdMethodCountryRow,
    header: @Composable () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val authorizeUrl by coordinator.authorizeUrl.collectAsState()
    val credentialsRequest by coordinator.digitalCredentialsRequest.collectAsState()
    val inApp by coordinator.inAppWallet.collectAsState()
    val request = credentialsRequest
    if (request != null) {
        LaunchedEffect(request) {
            val activity = context.findActivity() ?: return@LaunchedEffect
            coordinator.onDigitalCredentialResult(DigitalCredentials.request(activity, request))
        }
    }
    val url = authorizeUrl
    if (url != null && inApp == null && request == null) {
        // The provider's own page (for ConnectID the chosen bank's) opens once; the flow then
        // waits for its status.
        LaunchedEffect(url) {
            openInBrowser(context, url)
            coordinator.didOpenWallet(providerId)
        }
    }
    val provider = runCatching { coordinator.provider(providerId) }.getOrNull()
    val intro by coordinator.connectIdIntro.collectAsState()
    val wallet = inApp
    when {
        providerId == "connectid" && intro && provider != null -> {
            val parties = parties(provider, providerId)
            val company = provider.beneficiaryName ?: ProblemScreenKt.companyName() ?: stringResource(R.string.didit_idm_uae_pass_business_fallback)
            val title = stringResource(R.string.didit_id_methods_wallet_open, provider.name)
            val content = ConnectIdIntroContent(false, parties, company, provider, title, coordinator::continueToConnectIdBanks)
            ProblemScreenKt.StepScreen(
                ComposableSlots.content(header), emptyList(), null, null,
                ComposableSlots.column { with(content) { Content() } },
                currentComposer, 0, 12,
            )
        }
        providerId == "connectid" -> WrittenScreen(modifier, header) { ConnectIdBanksView(coordinator) }
        wallet != null && wallet.verificationCode == null && provider != null ->
            PersonalCodeView(coordinator, provider, wallet, countryRow, header)
        else -> WrittenScreen(modifier, header) {
            BankCenterScreen(
                title = stringResource(R.string.didit_id_methods_wallet_open, providerName(coordinator, providerId)),
                description = null,
                note = null,
                buttons = listOf(BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry)),
            ) { WalletCodeOrSpinner(wallet) }
        }
    }
}

/**
 * The in-app wallet asks for the personal code (Mobile-ID also for the phone number) before it
 * sends the request to the phone.
 */
@Composable
private fun PersonalCodeView(
    coordinator: IdMethodsCoordinator,
    provider: WalletProvider,
    wallet: InAppWallet,
    countryRow: IdMethodCountryRow,
    header: @Composable () -> Unit,
) {
    val countryCode = countryRow.countryCode
    val code = rememberSaveable { mutableStateOf(wallet.personalCode) }
    val phone = rememberSaveable { mutableStateOf("") }
    val attempted = rememberSaveable { mutableStateOf(false) }
    val phoneFocus = remember { FocusRequester() }
    val rule = PersonalCodeRule.of(countryCode)
    val isMobileId = provider.id == "mobile_id"
    val codeError = rule?.takeIf { attempted.value && !it.accepts(code.value) }
    val submit = {
        attempted.value = true
        if (rule == null || rule.accepts(code.value)) {
            coordinator.submitInAppWallet(code.value.trim(), phone.value.trim().takeIf { isMobileId })
        }
    }
    ProblemScreenKt.StepScreen(
        ComposableSlots.content(header),
        listOf(
            ProblemAction(stringResource(R.string.didit_idm_continue), ProblemActionStyle.PRIMARY, wallet.isSubmitting, code.value.isNotBlank(), onClick = submit),
            ProblemAction(stringResource(R.string.didit_id_methods_use_another_method), ProblemActionStyle.GHOST, onClick = coordinator::goToEntry),
        ),
        null, null,
        ComposableSlots.column {
            WalletDirectView(provider, countryRow, rule, codeError, isMobileId, code, countryCode, attempted, submit, wallet, phoneFocus, phone)
        },
        currentComposer, 0, 12,
    )
}

/** ConnectID: the banks of its directory to pick from. */
@Composable
private fun ColumnScope.ConnectIdBanksView(coordinator: IdMethodsCoordinator) {
    val banks by coordinator.connectIdBanks.collectAsState()
    BankColumnScreen(
        title = stringResource(R.string.didit_idm_cid_banks_title),
        description = null,
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry)),
    ) {
        when (val list = banks) {
            ConnectIdBanks.Loading -> BankListSpinner()
            ConnectIdBanks.Failed -> BankLink(stringResource(R.string.didit_id_methods_selfie_try_again), onClick = coordinator::loadConnectIdBanks)
            is ConnectIdBanks.Ready -> ConnectIdBankChoices(list, coordinator::chooseConnectIdBank).Content()
        }
    }
}

/** The wallet was opened; its status is awaited. The in-app wallet shows its code and can be cancelled. */
@Composable
private fun ColumnScope.WalletWaitingView(coordinator: IdMethodsCoordinator, providerId: String) {
    val inApp by coordinator.inAppWallet.collectAsState()
    val name = providerName(coordinator, providerId)
    val wallet = inApp
    BankCenterScreen(
        title = stringResource(R.string.didit_idm_wallet_waiting_title, name),
        description = stringResource(R.string.didit_idm_sid_nearby, name),
        note = null,
        buttons = listOf(
            if (wallet != null) BankButton(stringResource(R.string.didit_idm_cancel), isPrimary = false, isLoading = wallet.isCancelling, onClick = coordinator::cancelInAppWallet)
            else BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry),
        ),
    ) { WalletCodeOrSpinner(wallet) }
}

/** The code the in-app wallet shows on the phone, for the user to pick there; else a spinner. */
@Composable
private fun WalletCodeOrSpinner(wallet: InAppWallet?) {
    val code = wallet?.verificationCode
    if (code != null) PickCode(code)
    else CircularProgressIndicator(Modifier.size(32.dp), color = ThemeManager.primary, strokeWidth = 2.5.dp)
}

/** The wallet sign-in failed, was cancelled or did not start: try again or another method. */
@Composable
private fun ColumnScope.WalletFailedView(coordinator: IdMethodsCoordinator, screen: IdMethodScreen.WalletFailed) {
    val name = providerName(coordinator, screen.providerId)
    BankCenterScreen(
        title = stringResource(
            when (screen.failure) {
                WalletFailure.CANCELLED -> R.string.didit_idm_wallet_cancelled_title
                WalletFailure.NOT_STARTED -> R.string.didit_idm_wallet_not_started_title
                WalletFailure.FAILED -> R.string.didit_idm_wallet_failed_title
            },
            name,
        ),
        description = screen.reason ?: stringResource(R.string.didit_idm_retry_or_other_body),
        note = null,
        buttons = listOfNotNull(
            BankButton(stringResource(R.string.didit_id_methods_selfie_try_again), isPrimary = true, onClick = { coordinator.startWalletSignIn(screen.providerId) }),
            if (coordinator.hasAlternativeMethod(IdVerificationMethod.WALLET, screen.providerId))
                BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry)
            else null,
        ),
    ) { BankRowIcon(R.drawable.didit_ic_vf_wallet) }
}

/** Who shares the details (the provider's representative, else the provider) and with whom. */
private fun parties(provider: WalletProvider?, providerId: String) = ConnectIdParties(
    representativeName = provider?.representativeName ?: provider?.name ?: providerId,
    beneficiaryName = provider?.beneficiaryName,
    beneficiaryLogoUrl = provider?.beneficiaryLogoUrl,
    dataSharingDescription = provider?.dataSharingDescription,
)

/** The verified details, each with its label, in the identity's order. */
private fun identityRows(identity: VerifiedIdentity?): List<Triple<IdentityField, Int, String>> {
    val id = identity ?: return emptyList()
    return id.fields.mapNotNull { field ->
        when (field) {
            IdentityField.NAME -> id.fullName?.let { Triple(field, R.string.didit_id_methods_field_full_name, it) }
            IdentityField.BIRTH -> id.dateOfBirth?.let { Triple(field, R.string.didit_id_methods_field_date_of_birth, IsoDatePickerKt.formatIsoDate(it) ?: it) }
            IdentityField.ADDRESS -> id.address?.let { Triple(field, R.string.didit_data_review_field_address, it) }
            IdentityField.PHONE -> id.phoneNumber?.let { Triple(field, R.string.didit_phone_placeholder, it) }
            IdentityField.EMAIL -> id.email?.let { Triple(field, R.string.didit_flow_row_email_title, it) }
            IdentityField.BANK -> id.bankAccount?.let { Triple(field, R.string.didit_flow_row_bank_title, listOfNotNull(it.bsb, it.accountNumber).joinToString(" ")) }
        }
    }
}

/** The provider's display name; its id when the country does not list it. */
private fun providerName(coordinator: IdMethodsCoordinator, providerId: String): String =
    runCatching { coordinator.provider(providerId).name }.getOrDefault(providerId)

/** Opens [url] in a browser tab. */
private fun openInBrowser(context: Context, url: String) {
    runCatching { CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url)) }
}
