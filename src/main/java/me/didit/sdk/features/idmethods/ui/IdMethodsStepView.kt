package me.didit.sdk.features.idmethods.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.BankButton
import me.didit.sdk.features.bank.ui.BankCenterScreen
import me.didit.sdk.features.bank.ui.BankColumnScreen
import me.didit.sdk.features.bank.ui.BankLink
import me.didit.sdk.features.bank.ui.BankListSpinner
import me.didit.sdk.features.bank.ui.BankRow
import me.didit.sdk.features.bank.ui.BankRowIcon
import me.didit.sdk.features.bank.ui.BankSectionLabel
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.idmethods.ConnectIdBanks
import me.didit.sdk.features.idmethods.DigitalCredentials
import me.didit.sdk.features.idmethods.IdLookupFieldCopy
import me.didit.sdk.features.idmethods.IdLookupValidators
import me.didit.sdk.features.idmethods.IdMethodScreen
import me.didit.sdk.features.idmethods.IdMethodsCoordinator
import me.didit.sdk.features.idmethods.IdVerificationMethod
import me.didit.sdk.features.idmethods.LookupOutcome
import me.didit.sdk.features.idmethods.MethodGroup
import me.didit.sdk.features.idmethods.MethodOption
import me.didit.sdk.features.idmethods.UaePass
import me.didit.sdk.features.idmethods.WalletBrands
import me.didit.sdk.features.idmethods.WalletFailure
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.theme.ThemeManager

/**
 * The ID methods of a country, entered from the document selection: the method list, the ID
 * lookup (form, selfie, outcome), the wallets (sign-in page in the browser, the device's digital
 * credentials, the in-app wallet with a personal code, ConnectID's bank list) and their outcomes.
 * Shows the screen [coordinator] is on; every action goes to it.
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
    // The header's back arrow leaves the methods from the entry, and returns to the entry elsewhere.
    val back: () -> Unit = if (screen == IdMethodScreen.Entry) onBack else coordinator::goToEntry
    // The first commit's selfie screen and UAE Pass opening screen draw their own header.
    val own = screen
    if (own == IdMethodScreen.LookupSelfie) {
        val submitting by coordinator.isSubmitting.collectAsState()
        IdLookupSelfieScreen(
            isSubmitting = submitting,
            currentFeatureIndex = currentFeatureIndex,
            totalFeatures = totalFeatures,
            onClose = onClose,
            onConfirm = coordinator::submitLookup,
            onBack = coordinator::backToLookupForm,
            onUseAnotherMethod = if (coordinator.hasAlternativeMethod(IdVerificationMethod.ID_LOOKUP)) coordinator::goToEntry else null,
            modifier = modifier,
        )
        return
    }
    val inApp by coordinator.inAppWallet.collectAsState()
    if (own is IdMethodScreen.WalletWaiting && UaePass.isWallet(own.providerId) && inApp == null) {
        val context = LocalContext.current
        val url by coordinator.authorizeUrl.collectAsState()
        UaePassOpeningView(
            topBar = { FeatureStepsHeader(currentStep = currentFeatureIndex + 1, totalSteps = totalFeatures, onBack = back, onClose = onClose) },
            onOpenAgain = url?.let { { openInBrowser(context, it) } },
        )
        return
    }
    Column(modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 12.dp)) {
        FeatureStepsHeader(
            currentStep = currentFeatureIndex + 1,
            totalSteps = totalFeatures,
            onBack = back,
            onClose = onClose,
        )
        when (val current = screen) {
            IdMethodScreen.Entry -> EntryView(coordinator, configuration.groups(), countryCode, onChangeCountry)
            IdMethodScreen.DocumentChooser -> EntryView(coordinator, configuration.documentGroups(), countryCode, onChangeCountry)
            IdMethodScreen.LookupForm -> LookupFormView(coordinator, countryCode)
            IdMethodScreen.LookupBiometricConsent -> LookupConsentView(coordinator)
            IdMethodScreen.LookupSelfieIntro -> BankCenterScreen(
                title = stringResource(R.string.didit_id_methods_selfie_title),
                description = stringResource(R.string.didit_id_methods_selfie_description),
                note = null,
                buttons = listOf(
                    BankButton(stringResource(R.string.didit_id_methods_selfie_capture), isPrimary = true, onClick = coordinator::continueToSelfieCapture),
                    BankButton(stringResource(R.string.didit_id_methods_selfie_back), isPrimary = false, onClick = coordinator::backToLookupForm),
                ),
            ) { BankRowIcon(R.drawable.didit_ic_scan_face) }
            IdMethodScreen.LookupSelfie -> Unit // drawn above by IdLookupSelfieScreen
            IdMethodScreen.LookupFailed -> LookupFailedView(coordinator)
            is IdMethodScreen.WalletLaunch -> WalletLaunchView(coordinator, current.providerId)
            is IdMethodScreen.WalletWaiting -> WalletWaitingView(coordinator, current.providerId)
            is IdMethodScreen.WalletVerified -> WalletVerifiedView(coordinator, current)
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
        }
    }
}

/** The methods of the country, one row per option; a row opens its method. */
@Composable
private fun ColumnScope.EntryView(
    coordinator: IdMethodsCoordinator,
    groups: List<MethodGroup>,
    countryCode: String,
    onChangeCountry: (() -> Unit)?,
) {
    val context = LocalContext.current
    BankColumnScreen(
        title = stringResource(if (coordinator.isWalletPicker()) R.string.didit_id_methods_wallet_picker_title else R.string.didit_idm_entry_title),
        description = stringResource(R.string.didit_idm_entry_body),
        note = null,
        buttons = emptyList(),
    ) {
        BankSectionLabel(
            countryCode,
            topPadding = 16.dp,
            action = onChangeCountry?.let { stringResource(R.string.didit_idm_change_country) },
            onAction = onChangeCountry,
        )
        for (group in groups) {
            BankSectionLabel(
                stringResource(
                    when (group.method) {
                        IdVerificationMethod.ID_LOOKUP -> R.string.didit_id_methods_entry_lookup_label_alt
                        IdVerificationMethod.WALLET -> R.string.didit_id_methods_entry_wallets_label
                        IdVerificationMethod.DOCUMENT -> R.string.didit_id_methods_entry_documents_label_alt
                    },
                ),
                topPadding = 20.dp,
            )
            for (option in group.options) {
                when (option) {
                    is MethodOption.Document -> BankRow(
                        context.getString(option.documentType.stringResId),
                        { BankRowIcon(option.documentType.iconResId) },
                        showChevron = true,
                        onClick = { coordinator.select(option) },
                    )
                    MethodOption.IdLookup -> BankRow(
                        stringResource(R.string.didit_idm_lookup_row),
                        { BankRowIcon(R.drawable.didit_ic_vf_search) },
                        subtitle = stringResource(R.string.didit_idm_lookup_detail),
                        showChevron = true,
                        onClick = { coordinator.select(option) },
                    )
                    is MethodOption.Wallet -> {
                        val soon = option.provider.isComingSoon
                        val brand = WalletBrands.brand(option.provider.id, option.provider.name)
                        BankRow(
                            option.provider.name,
                            { BankRowIcon(brand.imageResId ?: brand.glyphResId ?: R.drawable.didit_ic_vf_wallet) },
                            subtitle = if (soon) stringResource(R.string.didit_idm_not_available_yet) else null,
                            showChevron = !soon,
                            enabled = !soon,
                            onClick = { coordinator.select(option) },
                        )
                    }
                }
            }
        }
    }
}

/** The lookup's questions with their checks; the consent; sending them. */
@Composable
private fun ColumnScope.LookupFormView(coordinator: IdMethodsCoordinator, countryCode: String) {
    val context = LocalContext.current
    val values by coordinator.lookupValues.collectAsState()
    val submitting by coordinator.isSubmitting.collectAsState()
    val fields = IdLookupValidators.formFields(coordinator.lookupFields())
    var attempted by rememberSaveable { mutableStateOf(false) }
    val errors = IdLookupValidators.validateLookupForm(fields, values)
    val needsSelfie = coordinator.configuration.value.entry.idLookup.needsSelfie
    BankColumnScreen(
        title = stringResource(R.string.didit_idm_lookup_title),
        description = stringResource(if (needsSelfie) R.string.didit_idm_lookup_body_selfie else R.string.didit_idm_lookup_body),
        note = null,
        caption = stringResource(R.string.didit_idm_lookup_sent_encrypted),
        buttons = listOfNotNull(
            BankButton(stringResource(R.string.didit_idm_continue), isPrimary = true, isLoading = submitting, onClick = {
                attempted = true
                if (errors.isEmpty()) coordinator.continueFromForm()
            }),
            if (coordinator.hasAlternativeMethod(IdVerificationMethod.ID_LOOKUP))
                BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry)
            else null,
        ),
    ) {
        for (field in fields) {
            val error = errors[field.key]?.takeIf { attempted }
            Text(
                IdLookupFieldCopy.label(context, field, countryCode) ?: field.key,
                Modifier.padding(top = 16.dp),
                color = ThemeManager.primary,
                style = boardText(13.sp, 17.sp, (-0.1).sp),
            )
            OutlinedTextField(
                value = values[field.key].orEmpty(),
                onValueChange = { coordinator.updateLookupValue(field.key, it) },
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp).testTag("lookup-${field.key}"),
                enabled = !submitting,
                singleLine = true,
                isError = error != null,
                placeholder = IdLookupFieldCopy.placeholder(context, field, countryCode)?.let { { Text(it) } },
                supportingText = (error?.let { IdLookupFieldCopy.errorMessage(context, it) }
                    ?: IdLookupFieldCopy.hint(context, field, countryCode))?.let { { Text(it) } },
            )
        }
        coordinator.lookupConsent()?.let {
            Text(
                stringResource(R.string.didit_id_methods_lookup_consent, it),
                Modifier.padding(top = 16.dp),
                color = ThemeManager.pillText,
                style = boardText(12.sp, 16.sp, (-0.1).sp),
            )
        }
    }
}

/** The biometric consent before the lookup's selfie. */
@Composable
private fun LookupConsentView(coordinator: IdMethodsCoordinator) {
    me.didit.sdk.features.consent.ui.BiometricConsentScreen(
        currentStep = 0,
        totalSteps = 0,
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
 * A wallet sign-in starting: ConnectID's explanation and bank list; the in-app wallet's
 * personal code; the device's digital credentials; or the provider's page in the browser.
 */
@Composable
private fun ColumnScope.WalletLaunchView(coordinator: IdMethodsCoordinator, providerId: String) {
    val context = LocalContext.current
    val name = providerName(coordinator, providerId)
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
    if (providerId == "connectid") {
        ConnectIdView(coordinator)
        return
    }
    val wallet = inApp
    if (wallet != null && wallet.verificationCode == null) {
        PersonalCodeView(coordinator, name, wallet.isSubmitting, wallet.failed, wallet.personalCode)
        return
    }
    BankCenterScreen(
        title = stringResource(R.string.didit_id_methods_wallet_open, name),
        description = wallet?.verificationCode?.let { stringResource(R.string.didit_idm_sid_code_label, it) },
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry)),
    ) { CircularProgressIndicator(Modifier.size(32.dp), color = ThemeManager.primary, strokeWidth = 2.5.dp) }
}

/** The in-app wallet asks for the personal code before it sends the request to the phone. */
@Composable
private fun ColumnScope.PersonalCodeView(coordinator: IdMethodsCoordinator, name: String, submitting: Boolean, failed: Boolean, last: String) {
    var code by rememberSaveable { mutableStateOf(last) }
    BankColumnScreen(
        title = stringResource(R.string.didit_idm_sid_title, name),
        description = stringResource(R.string.didit_idm_sid_body, name),
        note = null,
        buttons = listOf(
            BankButton(stringResource(R.string.didit_idm_continue), isPrimary = true, isLoading = submitting, isEnabled = code.isNotBlank(), onClick = {
                coordinator.submitInAppWallet(code.trim(), null)
            }),
            BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry),
        ),
    ) {
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag("wallet-personal-code"),
            label = { Text(stringResource(R.string.didit_idm_personal_code)) },
            singleLine = true,
            isError = failed,
            supportingText = if (failed) ({ Text(stringResource(R.string.didit_idm_direct_error, name)) }) else null,
        )
    }
}

/** ConnectID: what it is, then the banks of its directory to pick from. */
@Composable
private fun ColumnScope.ConnectIdView(coordinator: IdMethodsCoordinator) {
    val intro by coordinator.connectIdIntro.collectAsState()
    val banks by coordinator.connectIdBanks.collectAsState()
    if (intro) {
        BankColumnScreen(
            title = stringResource(R.string.didit_idm_cid_info_title),
            description = null,
            note = null,
            buttons = listOf(BankButton(stringResource(R.string.didit_idm_continue), isPrimary = true, onClick = coordinator::continueToConnectIdBanks)),
        ) { ConnectIdInfoContent(noBankingInfo = true) }
        return
    }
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
        description = wallet?.verificationCode?.let { stringResource(R.string.didit_idm_sid_code_label, it) }
            ?: stringResource(R.string.didit_idm_sid_nearby, name),
        note = null,
        buttons = listOf(
            if (wallet != null) BankButton(stringResource(R.string.didit_idm_cancel), isPrimary = false, isLoading = wallet.isCancelling, onClick = coordinator::cancelInAppWallet)
            else BankButton(stringResource(R.string.didit_id_methods_use_another_method), isPrimary = false, onClick = coordinator::goToEntry),
        ),
    ) { CircularProgressIndicator(Modifier.size(32.dp), color = ThemeManager.primary, strokeWidth = 2.5.dp) }
}

/** ConnectID's sign-in succeeded: the details shared, then on. */
@Composable
private fun ColumnScope.WalletVerifiedView(coordinator: IdMethodsCoordinator, screen: IdMethodScreen.WalletVerified) {
    val identity = screen.identity
    BankColumnScreen(
        title = stringResource(R.string.didit_idm_cid_verified_title),
        description = stringResource(R.string.didit_idm_cid_verified_body),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_idm_continue), isPrimary = true, onClick = coordinator::continueFromVerified)),
    ) {
        ConnectIdVerifiedBadge()
        listOfNotNull(identity?.fullName, identity?.dateOfBirth, identity?.address, identity?.phoneNumber, identity?.email).forEach {
            BankRow(it, {}, compact = true)
        }
    }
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

/** The provider's display name; its id when the country does not list it. */
private fun providerName(coordinator: IdMethodsCoordinator, providerId: String): String =
    runCatching { coordinator.provider(providerId).name }.getOrDefault(providerId)

/** Opens [url] in a browser tab. */
private fun openInBrowser(context: Context, url: String) {
    runCatching { CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url)) }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
