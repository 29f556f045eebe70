/*
 * Renders the phone verification step inside a column as one of two screens, chosen on each pass
 * by showOTPInput. The number-entry screen shows a phone field, then a country suggestion or an
 * error, a sandbox note and the channel choice. The code-entry screen shows a delivery alert, the
 * code boxes, the resend lines and hints. All state arrives as holders built elsewhere and is read
 * through value during composition, and user actions leave through cached callbacks that call the
 * companion helpers, which write to the mutable holders or call PhoneCoordinator. Content drives
 * the composer by hand: it decides whether to skip, and it wraps each conditional part and each
 * remembered callback in its own replace group, so the starts and ends must stay matched on every
 * path.
 */
package me.didit.sdk.features.phone.ui

import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.core.utils.PhoneValidator
import me.didit.sdk.features.contact.ContactFieldError
import me.didit.sdk.features.phone.PhoneCoordinator
import me.didit.sdk.features.phone.PhoneDeliveryFailure
import me.didit.sdk.models.session.PhoneChannel
import me.didit.sdk.ui.theme.DiditDimensions
import androidx.compose.foundation.layout.ColumnScope as w30
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer as w60
import androidx.compose.runtime.MutableState as bz1
import androidx.compose.runtime.State as x63
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController as k53
import androidx.compose.ui.platform.testTag
import me.didit.sdk.features.contact.CodeFacts
import me.didit.sdk.features.contact.ContactCodeBlock
import me.didit.sdk.features.contact.ContactCountryNotice
import me.didit.sdk.features.contact.ContactHeading
import me.didit.sdk.features.contact.ContactHint
import me.didit.sdk.features.contact.ContactInlineError
import me.didit.sdk.features.contact.ContactResendLines
import me.didit.sdk.features.contact.text
import me.didit.sdk.features.phone.components.label
import me.didit.sdk.features.poa.ui.InfoNote
import me.didit.sdk.ui.components.FeatureStepsHeader
import unnamed.StringResources

/**
 * Content for the phone step, with two screens chosen by showOTPInput: number entry and code
 * entry. State arrives as holders that are read through their values on
 * each pass, so every render uses current values. The cached callbacks are object expressions,
 * not lambdas: the Compose compiler would wrap a lambda in a remember group of its own inside the
 * hand-written cache blocks, and their remembered slot would then be written at the wrong place.
 */
internal class PhoneVerificationStageContent(
    private val toEntry: Function0<Unit>?,
    private val currentStep: Int,
    private val totalFeatures: Int,
    private val onClose: Function0<Unit>?,
    private val fieldError: ContactFieldError?,
    private val coordinator: PhoneCoordinator,
    private val keyboardController: k53?,
    private val isSandbox: Boolean,
    private val otpCode: bz1<String>,
    private val otherChannel: PhoneChannel?,
    private val showOTPInput: x63<Boolean>,
    private val codeSize: x63<Int>,
    private val phoneNumber: x63<String>,
    private val countryCallingCode: x63<String>,
    private val countryAlpha2Code: x63<String>,
    private val isSendingCode: x63<Boolean>,
    private val isPhonePreFilled: x63<Boolean>,
    private val showCountryPicker: bz1<Boolean>,
    private val errorMessage: x63<String?>,
    private val availableChannels: x63<List<PhoneChannel>>,
    private val selectedChannel: x63<PhoneChannel>,
    private val showChannelSelector: bz1<Boolean>,
    private val displayNumber: String,
    private val deliveryFailure: x63<PhoneDeliveryFailure?>,
    private val canResend: x63<Boolean>,
    private val countdown: x63<Int>,
    private val isVerifyingCode: x63<Boolean>,
    private val codeError: x63<Boolean>,
    private val showWrongCode: x63<Boolean>,
    private val facts: x63<CodeFacts>,
) {
    /**
     * Emits the header and then exactly one screen. The only input it compares for skipping is the
     * scope, and it returns early without emitting anything when the composer may skip.
     */
    @Composable
    fun Content(
        scope: w30,
        composer: w60,
        changed: Int,
    ) {
        val composerImpl = composer
        var dirty = changed
        // When the caller sent neither low bit for the scope, the scope is compared here and
        // marked 4 if it differs or 2 if it is equal. For example, changed = 16 with an equal
        // scope gives dirty = 18.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composerImpl.changed(scope)) 4 else 2
        }
        // Nothing read here has changed: let the composer skip this content
        if ((dirty and 0x13) == 18 && composerImpl.skipping) {
            // The mask 0x13 must leave exactly 18: bit 16 from the caller, the equal-scope bit 2,
            // and bit 1 clear. With dirty = 18, 18 and 19 = 18, so a skipping composer jumps past
            // this group.
            composerImpl.skipToGroupEnd()
            return
        }
        // The back action goes to the header only on the code screen; on the number screen the
        // header gets null.
        FeatureStepsHeader(
            currentStep,
            totalFeatures,
            if (showOTPInput.value) {
                toEntry
            } else {
                null
            },
            onClose,
        )
        // Used only for the test tag on the field error.
        val modifier = Modifier
        // Marker for a slot that holds no remembered value yet
        val emptySlot = w60.Empty

        // Every replace group opened here is closed by a matching endReplaceGroup() on every path, including
        // the empty branches. An unmatched open or close would leave the composer's groups out of
        // balance.
        if (!showOTPInput.value) {
            // The two screens open groups with different keys, so switching showOTPInput replaces
            // the whole subtree instead of reusing the other screen's slots.
            composerImpl.startReplaceGroup(1878010259)
            scope.ContactHeading(
                StringResources.stringResource(composerImpl, R.string.didit_contact_phone_title),
                { PhoneVerificationLedeContent(codeSize)() },
            )
            // These reads subscribe this composition to the number, calling code and country
            // holders, so an edit to any of them recomposes the field.
            val number = phoneNumber.value
            val callingCode = countryCallingCode.value
            val alpha2 = countryAlpha2Code.value
            val hasFieldError = fieldError != null
            // The field is disabled while a send is in progress or when the number was prefilled.
            val fieldEnabled =
                !isSendingCode.value &&
                    !isPhonePreFilled.value
            // Callbacks are remembered and rebuilt only when what they capture changes
            composerImpl.startReplaceGroup(-1047783429)
            // changedInstance compares the coordinator by identity, so a different coordinator
            // object rebuilds the callback and an identical one reuses it.
            val onChangeKeysChanged = composerImpl.changedInstance(coordinator)
            var onChangeSlot = composerImpl.rememberedValue()
            if (onChangeKeysChanged || onChangeSlot === emptySlot) {
                // The object expression reads coordinator from this instance when it runs and
                // forwards each new field text to updatePhoneNumber.
                onChangeSlot = object : Function1<String, Unit> { override fun invoke(it: String) =
                    onPhoneNumberChanged(coordinator, it)
                }
                composerImpl.updateRememberedValue(onChangeSlot)
            }
            val onChange = onChangeSlot as Function1<String, Unit>
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-1047781038)
            // There are no keys here: the callback is built once on the first pass and reused
            // after that, and all it does is set showCountryPicker to true.
            var onPickCountrySlot = composerImpl.rememberedValue()
            if (onPickCountrySlot === emptySlot) {
                onPickCountrySlot = object : Function0<Unit> { override fun invoke() =
                    openCountryPicker(showCountryPicker)
                }
                composerImpl.updateRememberedValue(onPickCountrySlot)
            }
            val onPickCountry = onPickCountrySlot as Function0<Unit>
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-1047779057)
            // The non-short-circuit or runs both changed() calls on every pass. Each call reads
            // and updates its own slot, so skipping one would shift the slots that follow.
            val onKeyboardSendKeysChanged = composerImpl.changed(keyboardController) or composerImpl.changedInstance(coordinator)
            var onKeyboardSendSlot = composerImpl.rememberedValue()
            if (onKeyboardSendKeysChanged || onKeyboardSendSlot === emptySlot) {
                // Hides the keyboard if a controller exists, then asks the coordinator to send the
                // code.
                onKeyboardSendSlot = object : Function0<Unit> { override fun invoke() =
                    onSendCodeAndHideKeyboard(
                        keyboardController,
                        coordinator,
                    )
                }
                composerImpl.updateRememberedValue(onKeyboardSendSlot)
            }
            val onKeyboardSend = onKeyboardSendSlot as Function0<Unit>
            composerImpl.endReplaceGroup()
            PhoneField(
                number,
                callingCode,
                alpha2,
                hasFieldError,
                fieldEnabled,
                onChange,
                onPickCountry,
                onKeyboardSend,
            )
            // The notice, the field error and the general error are mutually exclusive in that
            // order of priority. A country suggestion hides even a present field error.
            val suggestion = coordinator.countrySuggestion()
            if (suggestion != null) {
                composerImpl.startReplaceGroup(1878852405)
                val countryName = CountryUtils.INSTANCE.getCountryName(suggestion.alpha2)
                // When the coordinator says the suggestion cannot be used, suggestedNumber is null
                // and the notice gets only the typed number. Otherwise both numbers are formatted
                // for display with their own calling code and country.
                val suggestedNumber =
                    if (coordinator.canUseCountrySuggestion()) {
                        PhoneValidator.formatForDisplay(
                            suggestion.nationalNumber,
                            suggestion.callingCode,
                            suggestion.alpha2,
                        )
                    } else {
                        null
                    }
                // Formats what the user typed with the currently selected country, for
                // side-by-side display with the suggestion.
                val typedNumber = PhoneValidator.formatForDisplay(number, callingCode, alpha2)
                // This flag is false while a code is being sent.
                val notSending = !isSendingCode.value
                composerImpl.startReplaceGroup(-1047750628)
                // The use and keep callbacks are rebuilt only when the coordinator instance
                // changes.
                val onUseKeysChanged = composerImpl.changedInstance(coordinator)
                var onUseSlot = composerImpl.rememberedValue()
                if (onUseKeysChanged || onUseSlot === emptySlot) {
                    onUseSlot = object : Function0<Unit> { override fun invoke() =
                        onUseCountrySuggestion(coordinator)
                    }
                    composerImpl.updateRememberedValue(onUseSlot)
                }
                val onUse = onUseSlot as Function0<Unit>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1047748297)
                val onKeepKeysChanged = composerImpl.changedInstance(coordinator)
                var onKeepSlot = composerImpl.rememberedValue()
                if (onKeepKeysChanged || onKeepSlot === emptySlot) {
                    onKeepSlot = object : Function0<Unit> { override fun invoke() =
                        onKeepTypedNumber(coordinator)
                    }
                    composerImpl.updateRememberedValue(onKeepSlot)
                }
                val onKeep = onKeepSlot as Function0<Unit>
                composerImpl.endReplaceGroup()
                // The notice receives both choices. Which one the user takes goes back through
                // useCountrySuggestion or keepTypedNumber.
                ContactCountryNotice(
                    countryName,
                    suggestedNumber,
                    typedNumber,
                    notSending,
                    onUse,
                    onKeep,
                )
                composerImpl.endReplaceGroup()
            } else if (fieldError != null) {
                composerImpl.startReplaceGroup(1879649322)
                ContactInlineError(
                    fieldError.text(callingCode),
                    modifier.testTag("contact_field_error"),
                )
                composerImpl.endReplaceGroup()
            } else if (errorMessage.value != null) {
                composerImpl.startReplaceGroup(1879900887)
                ContactInlineError(
                    errorMessage.value ?: "",
                    Modifier,
                )
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(1879982572)
                composerImpl.endReplaceGroup()
            }
            // This group opens whether or not sandbox mode is on, so the group count after it does
            // not depend on isSandbox.
            composerImpl.startReplaceGroup(-1047733274)
            if (isSandbox) {
                Spacer(Modifier.height(DiditDimensions.spacingSM))
                InfoNote(
                    StringResources.stringResource(composerImpl, R.string.didit_sandbox_any_value_phone),
                    Modifier,
                    false,
                )
            }
            composerImpl.endReplaceGroup()
            // This gap separates the input area from the channel choice and is always emitted.
            Spacer(Modifier.height(DiditDimensions.spacingXL))
            val channels = availableChannels.value
            val channel = selectedChannel.value
            val notSendingChannel = !isSendingCode.value
            composerImpl.startReplaceGroup(-1047717641)
            // Selecting a channel forwards it to coordinator.selectChannel. The callback is
            // rebuilt only for a new coordinator instance.
            val onChannelSelectedKeysChanged = composerImpl.changedInstance(coordinator)
            var onChannelSelectedSlot = composerImpl.rememberedValue()
            if (onChannelSelectedKeysChanged || onChannelSelectedSlot === emptySlot) {
                onChannelSelectedSlot = object : Function1<PhoneChannel, Unit> { override fun invoke(it: PhoneChannel) =
                    onSelectChannel(coordinator, it)
                }
                composerImpl.updateRememberedValue(onChannelSelectedSlot)
            }
            val onChannelSelected = onChannelSelectedSlot as Function1<PhoneChannel, Unit>
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-1047715532)
            var onOpenSelectorSlot = composerImpl.rememberedValue()
            // Built once, like the country picker callback; it only sets showChannelSelector to
            // true.
            if (onOpenSelectorSlot === emptySlot) {
                onOpenSelectorSlot = object : Function0<Unit> { override fun invoke() =
                    openChannelSelector(showChannelSelector)
                }
                composerImpl.updateRememberedValue(onOpenSelectorSlot)
            }
            val onOpenSelector = onOpenSelectorSlot as Function0<Unit>
            composerImpl.endReplaceGroup()
            // The channel choice is disabled while a code is being sent, matching the phone field.
            ChannelChoice(
                channels,
                channel,
                notSendingChannel,
                onChannelSelected,
                onOpenSelector,
            )
            // Closes the number-screen group opened with key 1878010259.
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(1880771584)
            scope.ContactHeading(
                StringResources.stringResource(composerImpl, R.string.didit_contact_code_title),
                {
                    // The sent-to content receives the selectedChannel holder itself rather than
                    // its value, and a no-op back action when toEntry is null.
                    PhoneVerificationSentToContent(
                        displayNumber,
                        toEntry ?: {},
                        selectedChannel,
                        codeSize,
                    )()
                },
            )
            // The failure is read once, so the alert branch and its text use the same snapshot.
            // The enclosing group opens even when there is no failure.
            val failure = deliveryFailure.value
            composerImpl.startReplaceGroup(-1047683165)
            if (failure != null) {
                // This is held as 1 or 0 and only used to pick the countdown wording.
                val isVoice =
                    if (selectedChannel.value == PhoneChannel.VOICE) 1 else 0
                val alertText: String?
                if (canResend.value) {
                    composerImpl.startReplaceGroup(886963080)
                    alertText = StringResources.stringResource(
                        composerImpl,
                        if (failure.wasUnanswered) {
                            R.string.didit_contact_call_me_again
                        } else {
                            R.string.didit_contact_try_again
                        },
                    )
                    composerImpl.endReplaceGroup()
                } else if (countdown.value > 0) {
                    composerImpl.startReplaceGroup(886968343)
                    // For example, canResend false, countdown 30 and the VOICE channel pick the
                    // call-again-in wording filled with the coordinator's formatted countdown; any
                    // other channel gets resend-in.
                    alertText =
                        StringResources.formattedStringResource(
                            if (isVoice != 0) {
                                R.string.didit_phone_call_again_in
                            } else {
                                R.string.didit_phone_resend_in
                            },
                            arrayOf(coordinator.formattedCountdown()),
                            composerImpl,
                        )
                    composerImpl.endReplaceGroup()
                } else if (failure.wasUnanswered) {
                    composerImpl.startReplaceGroup(886980457)
                    alertText = StringResources.stringResource(composerImpl, R.string.didit_contact_call_me_again)
                    composerImpl.endReplaceGroup()
                } else {
                    // The empty group gives the no-text branch its own key, so each branch keeps a
                    // distinct slot layout.
                    composerImpl.startReplaceGroup(1726677192)
                    composerImpl.endReplaceGroup()
                    alertText = null
                }
                // The alert action is enabled only when a resend is allowed and nothing is being
                // sent or verified.
                val alertEnabled =
                    canResend.value &&
                        !isSendingCode.value &&
                        !isVerifyingCode.value
                composerImpl.startReplaceGroup(886988313)
                val onAlertResendKeysChanged =
                    composerImpl.changed(otpCode) or composerImpl.changedInstance(coordinator) or composerImpl.changed(selectedChannel)
                var onAlertResendSlot = composerImpl.rememberedValue()
                if (onAlertResendKeysChanged || onAlertResendSlot === emptySlot) {
                    // selectedChannel is read when the user taps, so the resend goes to the
                    // channel selected at that moment. The code already typed is cleared first.
                    onAlertResendSlot = object : Function0<Unit> { override fun invoke() =
                        clearOtpAndSendSelected(coordinator, otpCode, selectedChannel)
                    }
                    composerImpl.updateRememberedValue(onAlertResendSlot)
                }
                val onAlertResend = onAlertResendSlot as Function0<Unit>
                composerImpl.endReplaceGroup()
                PhoneDeliveryAlert(
                    failure,
                    alertText,
                    alertEnabled,
                    onAlertResend,
                    toEntry,
                )
            }
            composerImpl.endReplaceGroup()
            // The typed code is read here so the code boxes recompose on every edit.
            val code = otpCode.value
            composerImpl.startReplaceGroup(-1047640537)
            val onCodeChangeKeysChanged = composerImpl.changed(otpCode) or composerImpl.changedInstance(coordinator)
            var onCodeChangeSlot = composerImpl.rememberedValue()
            if (onCodeChangeKeysChanged || onCodeChangeSlot === emptySlot) {
                // Each edit stores the text in otpCode before the coordinator hears about it.
                onCodeChangeSlot = object : Function1<String, Unit> { override fun invoke(it: String) =
                    onCodeEntered(coordinator, otpCode, it)
                }
                composerImpl.updateRememberedValue(onCodeChangeSlot)
            }
            val onCodeChange = onCodeChangeSlot as Function1<String, Unit>
            composerImpl.endReplaceGroup()
            val size = codeSize.value
            val isSms = selectedChannel.value == PhoneChannel.SMS
            val verifying = isVerifyingCode.value
            val sending = isSendingCode.value
            val codeErr = codeError.value
            val wrongCode = showWrongCode.value
            // attemptsRemaining comes from the current facts snapshot and is passed straight to
            // the code block.
            val attemptsRemaining = facts.value.attemptsRemaining
            val isVoice2 = selectedChannel.value == PhoneChannel.VOICE
            composerImpl.startReplaceGroup(-1047620514)
            val onCodeCompleteKeysChanged = composerImpl.changedInstance(coordinator)
            var onCodeCompleteSlot = composerImpl.rememberedValue()
            if (onCodeCompleteKeysChanged || onCodeCompleteSlot === emptySlot) {
                // Completing the code sends it to coordinator.verifyCode. Only a new coordinator
                // instance rebuilds this callback.
                onCodeCompleteSlot = object : Function1<String, Unit> { override fun invoke(it: String) =
                    onVerifyCode(coordinator, it)
                }
                composerImpl.updateRememberedValue(onCodeCompleteSlot)
            }
            val onCodeComplete = onCodeCompleteSlot as Function1<String, Unit>
            composerImpl.endReplaceGroup()
            ContactCodeBlock(
                code,
                onCodeChange,
                size,
                false,
                isSms,
                verifying,
                sending,
                codeErr,
                wrongCode,
                attemptsRemaining,
                isVoice2,
                onCodeComplete,
            )
            composerImpl.startReplaceGroup(-1047617892)
            if (isSandbox) {
                Spacer(Modifier.height(DiditDimensions.spacingSM))
                // This is the code-screen sandbox note. It differs from the number-screen note in
                // its text and its third argument.
                InfoNote(
                    StringResources.stringResource(composerImpl, R.string.didit_sandbox_any_value_phone_code),
                    Modifier,
                    true,
                )
            }
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-1047606889)
            // The resend lines appear only when there is no delivery failure; when a failure
            // exists, the alert above carries the retry action instead.
            if (deliveryFailure.value == null) {
                val resendText: String?
                if (!canResend.value) {
                    // The countdown is formatted before the check, so it is computed even when the
                    // result is thrown away.
                    val formattedCountdown = coordinator.formattedCountdown()
                    if (countdown.value <= 0) {
                        resendText = null
                    } else {
                        resendText = formattedCountdown
                    }
                } else {
                    resendText = null
                }
                val sendsRemaining = facts.value.sendsRemaining
                // Unlike the alert, this flag ignores canResend and only blocks while sending or
                // verifying.
                val resendEnabled =
                    !isSendingCode.value &&
                        !isVerifyingCode.value
                composerImpl.startReplaceGroup(-1047597309)
                val onResendKeysChanged = composerImpl.changed(otpCode) or composerImpl.changedInstance(coordinator)
                var onResendSlot = composerImpl.rememberedValue()
                if (onResendKeysChanged || onResendSlot === emptySlot) {
                    onResendSlot = object : Function0<Unit> { override fun invoke() =
                        onResendCode(coordinator, otpCode)
                    }
                    composerImpl.updateRememberedValue(onResendSlot)
                }
                val onResend = onResendSlot as Function0<Unit>
                composerImpl.endReplaceGroup()
                val other = otherChannel
                composerImpl.startReplaceGroup(-1047592291)
                // otherLabel is null when there is no alternative channel, which
                // ContactResendLines receives as is.
                val otherLabel = if (other == null) {
                    null
                } else {
                    other.label()
                }
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1047590697)
                val onOtherKeysChanged =
                    composerImpl.changed(otpCode) or composerImpl.changed(otherChannel) or composerImpl.changedInstance(coordinator)
                var onOtherSlot = composerImpl.rememberedValue()
                if (onOtherKeysChanged || onOtherSlot === emptySlot) {
                    // The callback clears the code, then sends on the other channel. When
                    // otherChannel is null, only the clearing happens.
                    onOtherSlot = object : Function0<Unit> { override fun invoke() =
                        clearOtpAndSendOnChannel(otherChannel, otpCode, coordinator)
                    }
                    composerImpl.updateRememberedValue(onOtherSlot)
                }
                val onOther = onOtherSlot as Function0<Unit>
                composerImpl.endReplaceGroup()
                ContactResendLines(
                    resendText,
                    sendsRemaining,
                    resendEnabled,
                    onResend,
                    otherLabel,
                    onOther,
                    selectedChannel.value == PhoneChannel.VOICE,
                    otherChannel == PhoneChannel.VOICE,
                )
            }
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-1047571131)
            // Channels other than SMS and VOICE get a hint naming the channel through its label.
            if (selectedChannel.value != PhoneChannel.SMS &&
                selectedChannel.value != PhoneChannel.VOICE
            ) {
                ContactHint(
                    StringResources.formattedStringResource(
                        R.string.didit_contact_open_app,
                        arrayOf(
                            selectedChannel.value.label(),
                        ),
                        composerImpl,
                    ),
                    null,
                )
            }
            composerImpl.endReplaceGroup()
            // The do-not-share hint with the lock icon is shown on every pass of the code screen.
            ContactHint(
                StringResources.stringResource(composerImpl, R.string.didit_contact_do_not_share),
                R.drawable.didit_ic_tr_lock,
            )
            // Closes the code-screen group opened with key 1880771584.
            composerImpl.endReplaceGroup()
        }
    }

    /**
     * The cached callbacks call these helpers. Each one either writes to a state holder, calls the
     * coordinator, or does both in a fixed order.
     */
    companion object {
        /**
         * otpCode is updated first, so the boxes show the new text even if the coordinator reacts
         * by changing other state.
         */
        private fun onCodeEntered(
            coordinator: PhoneCoordinator,
            otpCode: bz1<String>,
            value: String,
        ) {
            otpCode.value = value
            coordinator.onCodeEdited(value)
        }

        /**
         * Passes the raw field text to the coordinator unchanged; any validation or formatting
         * happens there.
         */
        private fun onPhoneNumberChanged(
            coordinator: PhoneCoordinator,
            value: String,
        ) {
            coordinator.updatePhoneNumber(value)
        }

        /**
         * Forwards the chosen channel; this helper keeps no state of its own.
         */
        private fun onSelectChannel(
            coordinator: PhoneCoordinator,
            channel: PhoneChannel,
        ) {
            coordinator.selectChannel(channel)
        }

        /**
         * Opening the picker only sets the flag. Closing it is left to whoever owns the holder.
         */
        private fun openCountryPicker(showCountryPicker: bz1<Boolean>) {
            showCountryPicker.value = true
        }

        /**
         * Sets the selector flag in the same way as the country picker.
         */
        private fun openChannelSelector(showChannelSelector: bz1<Boolean>) {
            showChannelSelector.value = true
        }

        /**
         * Tells the coordinator to keep the typed number instead of the suggestion.
         */
        private fun onKeepTypedNumber(coordinator: PhoneCoordinator) {
            coordinator.keepTypedNumber()
        }

        /**
         * Tells the coordinator to take the suggested number.
         */
        private fun onUseCountrySuggestion(coordinator: PhoneCoordinator) {
            coordinator.useCountrySuggestion()
        }

        /**
         * Passes the completed code to the coordinator for verification.
         */
        private fun onVerifyCode(
            coordinator: PhoneCoordinator,
            value: String,
        ) {
            coordinator.verifyCode(value)
        }

        /**
         * The old code is cleared before resending, so a stale entry cannot be submitted against
         * the new code.
         */
        private fun onResendCode(
            coordinator: PhoneCoordinator,
            otpCode: bz1<String>,
        ) {
            otpCode.value = ""
            coordinator.resendCode()
        }

        /**
         * The channel is read from the holder at call time rather than at composition time.
         */
        private fun clearOtpAndSendSelected(
            coordinator: PhoneCoordinator,
            otpCode: bz1<String>,
            selected: x63<PhoneChannel>,
        ) {
            otpCode.value = ""
            coordinator.sendOn(selected.value)
        }

        /**
         * The code is cleared in every case, and the send happens only for a non-null channel.
         */
        private fun clearOtpAndSendOnChannel(
            channel: PhoneChannel?,
            otpCode: bz1<String>,
            coordinator: PhoneCoordinator,
        ) {
            otpCode.value = ""
            if (channel != null) {
                coordinator.sendOn(channel)
            }
        }

        /**
         * The keyboard is hidden before sending. With a null controller, only the send runs.
         */
        private fun onSendCodeAndHideKeyboard(
            keyboardController: k53?,
            coordinator: PhoneCoordinator,
        ) {
            if (keyboardController != null) {
                keyboardController.hide()
            }
            coordinator.sendCode()
        }
    }
}
