package me.didit.sdk.features.phone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.features.contact.ContactErrors
import me.didit.sdk.features.contact.ContactExhaustedScreen
import me.didit.sdk.features.contact.ContactFailure
import me.didit.sdk.features.contact.ContactLinkLine
import me.didit.sdk.features.contact.ContactProblemScreen
import me.didit.sdk.features.contact.ContactProblemTone
import me.didit.sdk.features.phone.PhoneCoordinator
import me.didit.sdk.features.phone.PhoneDeliveryFailure
import me.didit.sdk.features.phone.components.ChannelSelector
import me.didit.sdk.features.phone.components.PhoneCountryPicker
import me.didit.sdk.features.phone.components.SelectionRadioIndicator
import me.didit.sdk.features.phone.components.channelIconColor
import me.didit.sdk.features.phone.components.channelIconRes
import me.didit.sdk.features.phone.components.label
import me.didit.sdk.models.session.PhoneChannel
import me.didit.sdk.ui.components.BottomActionBarScreen
import me.didit.sdk.ui.components.RemoteFlagView
import me.didit.sdk.ui.components.SdkAlertDialog
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Phone verification screen: a number stage (country, number, channel) and, once a code was sent
 * (`showOTPInput`), a code stage; both are drawn by [PhoneVerificationStageContent] above the send bar
 * ([PhoneVerificationSendContent]). Failures reported by the coordinator replace both stages with
 * a whole-screen problem view.
 */
@Composable
fun PhoneVerificationView(
    coordinator: PhoneCoordinator,
    totalFeatures: Int,
    currentFeatureIndex: Int,
    onClose: (() -> Unit)? = null,
    onExit: () -> Unit,
) {
    val phoneNumber = coordinator.phoneNumber.collectAsState()
    val countryCallingCode = coordinator.countryCallingCode.collectAsState()
    val countryAlpha2Code = coordinator.countryAlpha2Code.collectAsState()
    val selectedChannel = coordinator.selectedChannel.collectAsState()
    val availableChannels = coordinator.availableChannels.collectAsState()
    val showOTPInput = coordinator.showOTPInput.collectAsState()
    val codeSize = coordinator.codeSize.collectAsState()
    val isSendingCode = coordinator.isSendingCode.collectAsState()
    val isVerifyingCode = coordinator.isVerifyingCode.collectAsState()
    val errorMessage = coordinator.errorMessage.collectAsState()
    val errorTitle = coordinator.errorTitle.collectAsState()
    val codeError = coordinator.codeError.collectAsState()
    val failure = coordinator.failure.collectAsState()
    val showWrongCode = coordinator.showWrongCode.collectAsState()
    val facts = coordinator.facts.collectAsState()
    val countdown = coordinator.countdown.collectAsState()
    val canResend = coordinator.canResend.collectAsState()
    val deliveryFailure = coordinator.deliveryFailure.collectAsState()
    val isPhonePreFilled = coordinator.isPhonePreFilled.collectAsState()

    // The typed code lives only in this view; every path that leaves or restarts the code stage
    // clears it, so an old code is never shown against a new one.
    val otpCode = rememberSaveable { mutableStateOf("") }
    val showCountryPicker = remember { mutableStateOf(false) }
    val showChannelSelector = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Read once when this composable enters composition; with no session the sandbox note is off.
    val session = remember { DiditSdk.sessionStepData }
    val isSandbox = session?.isSandbox == true
    val currentStep = currentFeatureIndex + 1

    // Back to the number entry; ignored while a request is running.
    val toEntry: () -> Unit = {
        if (!isSendingCode.value && !isVerifyingCode.value) {
            otpCode.value = ""
            coordinator.goBackToInput()
        }
    }

    // The dialog appears only in the code stage; in the number stage errorMessage shows inline.
    if (errorMessage.value != null && showOTPInput.value) {
        val dismiss: () -> Unit = {
            otpCode.value = ""
            coordinator.dismissError()
        }
        SdkAlertDialog(
            onDismiss = dismiss,
            confirmButton = {
                TextButton(onClick = dismiss) { Text(stringResource(R.string.didit_verification_ok)) }
            },
            title = { Text(errorTitle.value ?: stringResource(R.string.didit_verification_error_title)) },
            text = { Text(errorMessage.value ?: "") },
        )
    }

    // Whole-screen problem views take precedence over both stages.
    when (val f = failure.value) {
        ContactFailure.SendsExhausted -> {
            ContactExhaustedScreen(currentStep, totalFeatures, onClose, isVerifyingCode.value, coordinator::continueAfterExhaustion)
            return
        }
        ContactFailure.CodeExpired -> {
            ContactProblemScreen(
                currentStep = currentStep,
                totalFeatures = totalFeatures,
                toEntry = toEntry,
                onClose = onClose,
                badge = R.drawable.didit_ic_tr_clock,
                tone = ContactProblemTone.WARNING,
                title = stringResource(R.string.didit_contact_code_expired_title),
                body = stringResource(R.string.didit_contact_code_expired_body),
                cta = stringResource(R.string.didit_contact_send_new_code),
                onClick = {
                    otpCode.value = ""
                    coordinator.resendCode()
                },
            )
            return
        }
        ContactFailure.NotSent -> {
            ContactProblemScreen(
                currentStep = currentStep,
                totalFeatures = totalFeatures,
                toEntry = toEntry,
                onClose = onClose,
                badge = R.drawable.didit_ic_feature_phone,
                tone = ContactProblemTone.WARNING,
                title = stringResource(R.string.didit_contact_not_sent_title),
                body = stringResource(R.string.didit_contact_not_sent_phone),
                detail = Pair(coordinator.formatPhoneForDisplay(), stringResource(R.string.didit_contact_number_tried)),
                detailIcon = R.drawable.didit_ic_feature_phone,
                onDetailClick = toEntry,
                cta = stringResource(R.string.didit_contact_try_again),
                onClick = { coordinator.sendCode() },
            )
            return
        }
        is ContactFailure.TooManyTries -> {
            val body = f.retryAfterSeconds?.let {
                stringResource(R.string.didit_contact_too_many_body_wait, ContactErrors.formatWait(it))
            } ?: stringResource(R.string.didit_contact_too_many_body)
            // A prefilled number cannot be edited, so the action sends to it again; otherwise the
            // user goes back to the entry to use another number.
            ContactProblemScreen(
                currentStep = currentStep,
                totalFeatures = totalFeatures,
                toEntry = toEntry,
                onClose = onClose,
                badge = R.drawable.didit_ic_tr_timer,
                tone = ContactProblemTone.NEUTRAL,
                title = stringResource(R.string.didit_contact_too_many_title),
                body = body,
                cta = stringResource(
                    if (isPhonePreFilled.value) R.string.didit_contact_try_again
                    else R.string.didit_contact_use_different_number,
                ),
                onClick = if (isPhonePreFilled.value) {
                    { otpCode.value = ""; coordinator.sendCode() }
                } else {
                    toEntry
                },
            )
            return
        }
        else -> {}
    }

    // A Field failure is not a whole-screen case: the number stage shows it under the field.
    val fieldError = (failure.value as? ContactFailure.Field)?.error
    val content = PhoneVerificationStageContent(
        toEntry,
        currentStep,
        totalFeatures,
        onClose,
        fieldError,
        coordinator,
        keyboardController,
        isSandbox,
        otpCode,
        coordinator.otherChannel(),
        showOTPInput,
        codeSize,
        phoneNumber,
        countryCallingCode,
        countryAlpha2Code,
        isSendingCode,
        isPhonePreFilled,
        showCountryPicker,
        errorMessage,
        availableChannels,
        selectedChannel,
        showChannelSelector,
        coordinator.formatPhoneForDisplay(),
        deliveryFailure,
        canResend,
        countdown,
        isVerifyingCode,
        codeError,
        showWrongCode,
        facts,
    )
    val sendBar = PhoneVerificationSendContent(
        coordinator, showOTPInput, isSendingCode, phoneNumber, countdown, failure, countryCallingCode,
    )
    BottomActionBarScreen(
        content = { content.Content(this, currentComposer, 0) },
        bottomBar = { with(sendBar) { invoke() } },
    )

    if (showCountryPicker.value) {
        // With country restrictions only the allowed countries can be picked; without, all can.
        val allowed = remember {
            DiditSdk.sessionStepData?.phoneAllowedChannels?.takeIf { it.hasCountryRestrictions }?.allowedCountryCodes()
                ?: CountryUtils.INSTANCE.allCountriesWithCallingCodes.map { it.first as String }
        }
        PhoneCountryPicker(
            allowed,
            countryAlpha2Code.value,
            { coordinator.selectCountry(it) },
            { showCountryPicker.value = false },
        )
    }
    if (showChannelSelector.value) {
        ChannelSelector(
            availableChannels.value,
            selectedChannel.value,
            { coordinator.selectChannel(it) },
            { showChannelSelector.value = false },
        )
    }
}

/**
 * The number row: a country button (flag and calling code) that opens the picker, and the number
 * field. The keyboard's send action sends the code.
 */
@Composable
internal fun PhoneField(
    number: String,
    callingCode: String,
    alpha2: String,
    isError: Boolean,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    onPickCountry: () -> Unit,
    onSend: () -> Unit,
) {
    val shape = RoundedCornerShape(DiditDimensions.radiusPanel)
    val lineColor = if (isError) DiditColors.error else ThemeManager.line
    Row(
        Modifier.fillMaxWidth().heightIn(min = 56.dp).border(1.dp, lineColor, shape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            Modifier.clickable(enabled = enabled, onClick = onPickCountry).testTag("phone_country_button")
                .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingMD),
            horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RemoteFlagView(alpha2.lowercase(Locale.ROOT), 20.dp)
            Text("+$callingCode", color = ThemeManager.primary, style = DiditTypography.body)
            Icon(Icons.Filled.KeyboardArrowDown, null, Modifier.size(16.dp), tint = ThemeManager.secondary)
        }
        val placeholder = stringResource(R.string.didit_phone_placeholder)
        BasicTextField(
            number,
            onValueChange,
            Modifier.weight(1f).padding(end = DiditDimensions.spacingMD).testTag("phone_number_field")
                .semantics { contentDescription = placeholder },
            enabled = enabled,
            textStyle = DiditTypography.body.copy(color = ThemeManager.primary),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { onSend() }),
            singleLine = true,
            cursorBrush = SolidColor(ThemeManager.button1),
            decorationBox = { field -> PhoneFieldPlaceholder(number.isNotEmpty(), isError, placeholder)(field) },
        )
    }
}

/**
 * The channel the code goes by. One channel shows nothing; two show as a pair of choices; more
 * show the chosen one with a row that opens the channel sheet.
 */
@Composable
internal fun ChannelChoice(
    channels: List<PhoneChannel>,
    selected: PhoneChannel,
    enabled: Boolean,
    onSelect: (PhoneChannel) -> Unit,
    onOpenSelector: () -> Unit,
) {
    if (channels.size <= 1) return
    Text(stringResource(R.string.didit_contact_send_by), color = ThemeManager.primary, style = DiditTypography.caption)
    val shape = RoundedCornerShape(ThemeManager.radiusButton)
    Column(Modifier.fillMaxWidth().padding(top = DiditDimensions.spacingSM), verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXS)) {
        val shown = if (channels.size == 2) channels else listOf(selected)
        for (channel in shown) {
            Row(
                Modifier.fillMaxWidth().border(1.dp, if (channel == selected) ThemeManager.button1 else ThemeManager.line, shape)
                    .clickable(enabled = enabled) { if (channels.size == 2) onSelect(channel) else onOpenSelector() }
                    .testTag("phone_channel_choice_${channel.value}")
                    .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingMD),
                horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(channelIconRes(channel)), null, Modifier.size(24.dp), tint = channelIconColor(channel))
                Text(channel.label(), Modifier.weight(1f), color = ThemeManager.primary, style = DiditTypography.body)
                if (channels.size == 2) {
                    SelectionRadioIndicator(channel == selected)
                } else {
                    Icon(Icons.Filled.KeyboardArrowDown, null, Modifier.size(18.dp), tint = ThemeManager.secondary)
                }
            }
        }
    }
}

/**
 * Card shown on the code stage when the server reports the code was not delivered: what went
 * wrong, the resend action ([actionText], or none while it waits) and a link back to the number.
 */
@Composable
internal fun PhoneDeliveryAlert(
    failure: PhoneDeliveryFailure,
    actionText: String?,
    enabled: Boolean,
    onResend: () -> Unit,
    toEntry: (() -> Unit)?,
) {
    Column(
        Modifier.fillMaxWidth().padding(bottom = DiditDimensions.spacingLG)
            .background(DiditColors.warning.copy(alpha = 0.10f), RoundedCornerShape(DiditDimensions.radiusPanel))
            .padding(DiditDimensions.spacingLG)
            .testTag("phone_delivery_alert"),
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
    ) {
        Text(
            stringResource(if (failure.wasUnanswered) R.string.didit_contact_delivery_unanswered else R.string.didit_contact_delivery_failed),
            color = ThemeManager.primary,
            style = DiditTypography.bodyMedium,
        )
        if (actionText != null) {
            ContactLinkLine(null, actionText, enabled, onResend)
        }
        if (toEntry != null) {
            ContactLinkLine(null, stringResource(R.string.didit_contact_change_number), enabled, toEntry)
        }
    }
}
