package me.didit.sdk.features.phone.ui

import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.core.utils.PhoneValidator
import me.didit.sdk.features.contact.ContactFieldError
import me.didit.sdk.features.contact.ContactUiKt
import me.didit.sdk.features.phone.PhoneCoordinator
import me.didit.sdk.features.phone.PhoneDeliveryFailure
import me.didit.sdk.features.phone.components.ChannelSelectorKt
import me.didit.sdk.features.poa.ui.InfoNoteKt
import me.didit.sdk.models.session.PhoneChannel
import me.didit.sdk.ui.components.FeatureStepsHeaderKt
import me.didit.sdk.ui.theme.DiditDimensions
import unnamed.b70
import unnamed.bj3
import unnamed.bz1
import unnamed.e51
import unnamed.f51
import unnamed.fj1
import unnamed.k51
import unnamed.k53
import unnamed.oi0
import unnamed.tt1
import unnamed.v60
import unnamed.vw1
import unnamed.w30
import unnamed.w60
import unnamed.x63

/**
 * Content for the phone step, with two screens chosen by showOTPInput: number entry and code
 * entry. State arrives as holders that are read through the PhoneVerificationViewKt accessors on
 * each pass, so every render uses current values.
 */
internal class PhoneVerificationView21(
    private val toEntry: e51<Unit>?,
    private val currentStep: Int,
    private val totalFeatures: Int,
    private val onClose: e51<Unit>?,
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
    private val facts: x63<*>,
) : k51<w30, w60, Int, Unit> {
    override fun invoke(
        scope: w30,
        composer: w60,
        changed: Int,
    ) {
        val composerImpl = composer as b70
        var dirty = changed
        // When bits 0x6 of changed hold no verdict on scope, the composer is asked directly. The
        // answer is recorded as 4 if scope differs and 2 if not, so the skip check below can rely
        // on it.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composerImpl.f(scope)) 4 else 2
        }
        // Nothing read here has changed: let the composer skip this content
        if ((dirty and 0x13) == 18 && composerImpl.C()) {
            composerImpl.Q()
            return
        }
        // toEntry reaches the header only while the code screen is showing. On the number screen
        // that argument is null.
        FeatureStepsHeaderKt.FeatureStepsHeader(
            currentStep,
            totalFeatures,
            if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$5`(showOTPInput)) {
                toEntry
            } else {
                null
            },
            onClose,
            null,
            composer,
            0,
            16,
        )
        val modifier = vw1.L
        // Marker for a slot that holds no remembered value yet
        val emptySlot = v60.a

        // Every W(...) group opened here is closed by a matching p(false) on every path, including
        // the empty branches. An unmatched open or close would leave the composer's groups out of
        // balance.
        if (!PhoneVerificationViewKt.`PhoneVerificationView$lambda$5`(showOTPInput)) {
            composerImpl.W(1878010259)
            ContactUiKt.ContactHeading(
                scope,
                bj3.U(composerImpl, R.string.didit_contact_phone_title),
                tt1.H(-646965994, PhoneVerificationView21Block1(codeSize), composerImpl),
                composerImpl,
                (dirty and 0xe) or 0x180,
            )
            val number = PhoneVerificationViewKt.`PhoneVerificationView$lambda$0`(phoneNumber)
            val callingCode = PhoneVerificationViewKt.`PhoneVerificationView$lambda$1`(countryCallingCode)
            val alpha2 = PhoneVerificationViewKt.`PhoneVerificationView$lambda$2`(countryAlpha2Code)
            val hasFieldError = fieldError != null
            // The number field is locked while a code is being sent and whenever the number was
            // pre-filled.
            val fieldEnabled =
                !PhoneVerificationViewKt.`PhoneVerificationView$lambda$8`(isSendingCode) &&
                    !PhoneVerificationViewKt.`PhoneVerificationView$lambda$17`(isPhonePreFilled)
            // Callbacks are remembered and rebuilt only when what they capture changes
            composerImpl.W(-1047783429)
            val onChangeKeysChanged = composerImpl.h(coordinator)
            var onChangeSlot = composerImpl.L()
            // Rebuilt when the coordinator key reports a change or on first use, when the slot
            // still holds the empty marker.
            if (onChangeKeysChanged || onChangeSlot === emptySlot) {
                onChangeSlot = f51<String, Unit> {
                    onPhoneNumberChanged(coordinator, it)
                }
                composerImpl.f0(onChangeSlot)
            }
            val onChange = onChangeSlot as f51<String, Unit>
            composerImpl.p(false)
            composerImpl.W(-1047781038)
            var onPickCountrySlot = composerImpl.L()
            // This slot is only ever filled when empty, so the callback keeps the
            // showCountryPicker holder seen at first composition.
            if (onPickCountrySlot === emptySlot) {
                onPickCountrySlot = e51<Unit> {
                    openCountryPicker(showCountryPicker)
                }
                composerImpl.f0(onPickCountrySlot)
            }
            val onPickCountry = onPickCountrySlot as e51<Unit>
            composerImpl.p(false)
            composerImpl.W(-1047779057)
            // `or` is used instead of `||` so both key checks run on every pass. Short-circuiting
            // would skip the second check once the first reports a change, and the composer would
            // lose track of that key.
            val onKeyboardSendKeysChanged = composerImpl.f(keyboardController) or composerImpl.h(coordinator)
            var onKeyboardSendSlot = composerImpl.L()
            if (onKeyboardSendKeysChanged || onKeyboardSendSlot === emptySlot) {
                onKeyboardSendSlot = e51<Unit> {
                    onSendCodeAndHideKeyboard(
                        keyboardController,
                        coordinator,
                    )
                }
                composerImpl.f0(onKeyboardSendSlot)
            }
            val onKeyboardSend = onKeyboardSendSlot as e51<Unit>
            composerImpl.p(false)
            PhoneVerificationViewKt.PhoneField(
                number,
                callingCode,
                alpha2,
                hasFieldError,
                fieldEnabled,
                onChange,
                onPickCountry,
                onKeyboardSend,
                composerImpl,
                1572864,
            )
            // Only one notice shows under the field, in priority order: country suggestion, then
            // the field error, then errorMessage. If none applies, an empty group keeps the
            // structure balanced.
            val suggestion = coordinator.countrySuggestion()
            if (suggestion != null) {
                composerImpl.W(1878852405)
                val countryName = CountryUtils.getCountryName(suggestion.alpha2)
                // suggestedNumber is null when the coordinator refuses the suggestion. The notice
                // still shows the country name and the typed number.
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
                val typedNumber = PhoneValidator.formatForDisplay(number, callingCode, alpha2)
                val notSending = !PhoneVerificationViewKt.`PhoneVerificationView$lambda$8`(isSendingCode)
                composerImpl.W(-1047750628)
                val onUseKeysChanged = composerImpl.h(coordinator)
                var onUseSlot = composerImpl.L()
                if (onUseKeysChanged || onUseSlot === emptySlot) {
                    onUseSlot = e51<Unit> {
                        onUseCountrySuggestion(coordinator)
                    }
                    composerImpl.f0(onUseSlot)
                }
                val onUse = onUseSlot as e51<Unit>
                composerImpl.p(false)
                composerImpl.W(-1047748297)
                val onKeepKeysChanged = composerImpl.h(coordinator)
                var onKeepSlot = composerImpl.L()
                if (onKeepKeysChanged || onKeepSlot === emptySlot) {
                    onKeepSlot = e51<Unit> {
                        onKeepTypedNumber(coordinator)
                    }
                    composerImpl.f0(onKeepSlot)
                }
                val onKeep = onKeepSlot as e51<Unit>
                composerImpl.p(false)
                ContactUiKt.ContactCountryNotice(
                    countryName,
                    suggestedNumber,
                    typedNumber,
                    notSending,
                    onUse,
                    onKeep,
                    composerImpl,
                    0,
                )
                composerImpl.p(false)
            } else if (fieldError != null) {
                composerImpl.W(1879649322)
                ContactUiKt.ContactInlineError(
                    ContactUiKt.text(fieldError, callingCode, composerImpl, 0, 0),
                    androidx.compose.ui.platform.a.a(modifier, "contact_field_error"),
                    composerImpl,
                    48,
                    0,
                )
                composerImpl.p(false)
            } else if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$10`(errorMessage) != null) {
                composerImpl.W(1879900887)
                ContactUiKt.ContactInlineError(
                    PhoneVerificationViewKt.`PhoneVerificationView$lambda$10`(errorMessage) ?: "",
                    null,
                    composerImpl,
                    0,
                    2,
                )
                composerImpl.p(false)
            } else {
                composerImpl.W(1879982572)
                composerImpl.p(false)
            }
            composerImpl.W(-1047733274)
            // Sandbox sessions get a note under the number field. The code screen shows its own
            // sandbox note below.
            if (isSandbox) {
                fj1.d(composerImpl, androidx.compose.foundation.layout.d.g(modifier, DiditDimensions.spacingSM))
                InfoNoteKt.InfoNote(
                    bj3.U(composerImpl, R.string.didit_sandbox_any_value_phone),
                    null,
                    false,
                    composerImpl,
                    0,
                    6,
                )
            }
            composerImpl.p(false)
            fj1.d(composerImpl, androidx.compose.foundation.layout.d.g(modifier, DiditDimensions.spacingXL))
            val channels = PhoneVerificationViewKt.`PhoneVerificationView$lambda$4`(availableChannels)
            val channel = PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel)
            val notSendingChannel = !PhoneVerificationViewKt.`PhoneVerificationView$lambda$8`(isSendingCode)
            composerImpl.W(-1047717641)
            val onChannelSelectedKeysChanged = composerImpl.h(coordinator)
            var onChannelSelectedSlot = composerImpl.L()
            if (onChannelSelectedKeysChanged || onChannelSelectedSlot === emptySlot) {
                onChannelSelectedSlot = f51<PhoneChannel, Unit> {
                    onSelectChannel(coordinator, it)
                }
                composerImpl.f0(onChannelSelectedSlot)
            }
            val onChannelSelected = onChannelSelectedSlot as f51<PhoneChannel, Unit>
            composerImpl.p(false)
            composerImpl.W(-1047715532)
            var onOpenSelectorSlot = composerImpl.L()
            // As with the country picker, this callback is built once and keeps the first
            // showChannelSelector holder it saw.
            if (onOpenSelectorSlot === emptySlot) {
                onOpenSelectorSlot = e51<Unit> {
                    openChannelSelector(showChannelSelector)
                }
                composerImpl.f0(onOpenSelectorSlot)
            }
            val onOpenSelector = onOpenSelectorSlot as e51<Unit>
            composerImpl.p(false)
            PhoneVerificationViewKt.ChannelChoice(
                channels,
                channel,
                notSendingChannel,
                onChannelSelected,
                onOpenSelector,
                composerImpl,
                24576,
            )
            composerImpl.p(false)
        } else {
            composerImpl.W(1880771584)
            ContactUiKt.ContactHeading(
                scope,
                bj3.U(composerImpl, R.string.didit_contact_code_title),
                tt1.H(
                    423795743,
                    PhoneVerificationView21Block9(
                        displayNumber,
                        toEntry,
                        selectedChannel,
                        codeSize,
                    ),
                    composerImpl,
                ),
                composerImpl,
                (dirty and 0xe) or 0x180,
            )
            val failure = PhoneVerificationViewKt.`PhoneVerificationView$lambda$19`(deliveryFailure)
            composerImpl.W(-1047683165)
            // The delivery alert is drawn only when a delivery failure is recorded.
            if (failure != null) {
                val isVoice =
                    if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel) == PhoneChannel.VOICE) 1 else 0
                val alertText: String?
                if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$16`(canResend)) {
                    composerImpl.W(886963080)
                    alertText = bj3.U(
                        composerImpl,
                        if (failure.wasUnanswered) {
                            R.string.didit_contact_call_me_again
                        } else {
                            R.string.didit_contact_try_again
                        },
                    )
                    composerImpl.p(false)
                } else if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$15`(countdown) > 0) {
                    composerImpl.W(886968343)
                    alertText =
                        bj3.T(
                            if (isVoice != 0) {
                                R.string.didit_phone_call_again_in
                            } else {
                                R.string.didit_phone_resend_in
                            },
                            arrayOf(coordinator.formattedCountdown()),
                            composerImpl,
                        )
                    composerImpl.p(false)
                } else if (failure.wasUnanswered) {
                    composerImpl.W(886980457)
                    alertText = bj3.U(composerImpl, R.string.didit_contact_call_me_again)
                    composerImpl.p(false)
                } else {
                    // The group is opened and closed even though nothing is drawn, so every branch
                    // leaves the same group structure behind.
                    composerImpl.W(1726677192)
                    composerImpl.p(false)
                    alertText = null
                }
                // The alert action is enabled only when resending is allowed and neither a send
                // nor a verification is running.
                val alertEnabled =
                    PhoneVerificationViewKt.`PhoneVerificationView$lambda$16`(canResend) &&
                        !PhoneVerificationViewKt.`PhoneVerificationView$lambda$8`(isSendingCode) &&
                        !PhoneVerificationViewKt.`PhoneVerificationView$lambda$9`(isVerifyingCode)
                composerImpl.W(886988313)
                // selectedChannel is a key because the callback reads the channel from that holder
                // when clicked, not when composed.
                val onAlertResendKeysChanged =
                    composerImpl.f(otpCode) or composerImpl.h(coordinator) or composerImpl.f(selectedChannel)
                var onAlertResendSlot = composerImpl.L()
                if (onAlertResendKeysChanged || onAlertResendSlot === emptySlot) {
                    onAlertResendSlot = e51<Unit> {
                        clearOtpAndSendSelected(coordinator, otpCode, selectedChannel)
                    }
                    composerImpl.f0(onAlertResendSlot)
                }
                val onAlertResend = onAlertResendSlot as e51<Unit>
                composerImpl.p(false)
                PhoneVerificationViewKt.PhoneDeliveryAlert(
                    failure,
                    alertText,
                    alertEnabled,
                    onAlertResend,
                    toEntry,
                    composerImpl,
                    0,
                )
            }
            composerImpl.p(false)
            val code = PhoneVerificationViewKt.`PhoneVerificationView$lambda$22`(otpCode)
            composerImpl.W(-1047640537)
            val onCodeChangeKeysChanged = composerImpl.f(otpCode) or composerImpl.h(coordinator)
            var onCodeChangeSlot = composerImpl.L()
            if (onCodeChangeKeysChanged || onCodeChangeSlot === emptySlot) {
                onCodeChangeSlot = f51<String, Unit> {
                    onCodeEntered(coordinator, otpCode, it)
                }
                composerImpl.f0(onCodeChangeSlot)
            }
            val onCodeChange = onCodeChangeSlot as f51<String, Unit>
            composerImpl.p(false)
            val size = PhoneVerificationViewKt.`PhoneVerificationView$lambda$6`(codeSize)
            val isSms = PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel) == PhoneChannel.SMS
            val verifying = PhoneVerificationViewKt.`PhoneVerificationView$lambda$9`(isVerifyingCode)
            val sending = PhoneVerificationViewKt.`PhoneVerificationView$lambda$8`(isSendingCode)
            val codeErr = PhoneVerificationViewKt.`PhoneVerificationView$lambda$12`(codeError)
            val wrongCode = PhoneVerificationViewKt.`PhoneVerificationView$lambda$13`(showWrongCode)
            // attemptsRemaining and sendsRemaining are both taken from the facts holder at render
            // time.
            val attemptsRemaining = PhoneVerificationViewKt.`PhoneVerificationView$lambda$18`(facts).attemptsRemaining
            val isVoice2 = PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel) == PhoneChannel.VOICE
            composerImpl.W(-1047620514)
            val onCodeCompleteKeysChanged = composerImpl.h(coordinator)
            var onCodeCompleteSlot = composerImpl.L()
            if (onCodeCompleteKeysChanged || onCodeCompleteSlot === emptySlot) {
                onCodeCompleteSlot = f51<String, Unit> {
                    onVerifyCode(coordinator, it)
                }
                composerImpl.f0(onCodeCompleteSlot)
            }
            val onCodeComplete = onCodeCompleteSlot as f51<String, Unit>
            composerImpl.p(false)
            ContactUiKt.ContactCodeBlock(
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
                composerImpl,
                3072,
                0,
                0,
            )
            composerImpl.W(-1047617892)
            if (isSandbox) {
                fj1.d(composerImpl, androidx.compose.foundation.layout.d.g(modifier, DiditDimensions.spacingSM))
                InfoNoteKt.InfoNote(
                    bj3.U(composerImpl, R.string.didit_sandbox_any_value_phone_code),
                    null,
                    true,
                    composerImpl,
                    384,
                    2,
                )
            }
            composerImpl.p(false)
            composerImpl.W(-1047606889)
            // The resend lines show only when there is no delivery failure. When a failure exists,
            // the alert above carries the resend action, so the two never appear together.
            if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$19`(deliveryFailure) == null) {
                val resendText: String?
                if (!PhoneVerificationViewKt.`PhoneVerificationView$lambda$16`(canResend)) {
                    val formattedCountdown = coordinator.formattedCountdown()
                    if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$15`(countdown) <= 0) {
                        resendText = null
                    } else {
                        resendText = formattedCountdown
                    }
                } else {
                    resendText = null
                }
                val sendsRemaining = PhoneVerificationViewKt.`PhoneVerificationView$lambda$18`(facts).sendsRemaining
                // Unlike the alert, this enable flag does not check canResend. Only an in-flight
                // send or verification disables it.
                val resendEnabled =
                    !PhoneVerificationViewKt.`PhoneVerificationView$lambda$8`(isSendingCode) &&
                        !PhoneVerificationViewKt.`PhoneVerificationView$lambda$9`(isVerifyingCode)
                composerImpl.W(-1047597309)
                val onResendKeysChanged = composerImpl.f(otpCode) or composerImpl.h(coordinator)
                var onResendSlot = composerImpl.L()
                if (onResendKeysChanged || onResendSlot === emptySlot) {
                    onResendSlot = e51<Unit> {
                        onResendCode(coordinator, otpCode)
                    }
                    composerImpl.f0(onResendSlot)
                }
                val onResend = onResendSlot as e51<Unit>
                composerImpl.p(false)
                val other = otherChannel
                composerImpl.W(-1047592291)
                // With no alternative channel, otherLabel is null, and that is what the resend
                // lines receive.
                val otherLabel = if (other == null) {
                    null
                } else {
                    ChannelSelectorKt.label(other, composerImpl, 0)
                }
                composerImpl.p(false)
                composerImpl.W(-1047590697)
                val onOtherKeysChanged =
                    composerImpl.f(otpCode) or composerImpl.f(otherChannel) or composerImpl.h(coordinator)
                var onOtherSlot = composerImpl.L()
                if (onOtherKeysChanged || onOtherSlot === emptySlot) {
                    onOtherSlot = e51<Unit> {
                        clearOtpAndSendOnChannel(otherChannel, otpCode, coordinator)
                    }
                    composerImpl.f0(onOtherSlot)
                }
                val onOther = onOtherSlot as e51<Unit>
                composerImpl.p(false)
                ContactUiKt.ContactResendLines(
                    resendText,
                    sendsRemaining,
                    resendEnabled,
                    onResend,
                    otherLabel,
                    onOther,
                    PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel) == PhoneChannel.VOICE,
                    otherChannel == PhoneChannel.VOICE,
                    composerImpl,
                    0,
                    0,
                )
            }
            composerImpl.p(false)
            composerImpl.W(-1047571131)
            // Any channel other than SMS or VOICE gets an extra hint naming that channel's label.
            if (PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel) != PhoneChannel.SMS &&
                PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel) != PhoneChannel.VOICE
            ) {
                ContactUiKt.ContactHint(
                    bj3.T(
                        R.string.didit_contact_open_app,
                        arrayOf(
                            ChannelSelectorKt.label(
                                PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selectedChannel),
                                composerImpl,
                                0,
                            ),
                        ),
                        composerImpl,
                    ),
                    null,
                    composerImpl,
                    0,
                    2,
                )
            }
            composerImpl.p(false)
            ContactUiKt.ContactHint(
                bj3.U(composerImpl, R.string.didit_contact_do_not_share),
                R.drawable.didit_ic_tr_lock,
                composerImpl,
                0,
                0,
            )
            composerImpl.p(false)
        }
    }

    companion object {
        /**
         * The local code holder is updated before the coordinator is told, so the boxes reflect
         * the edit even if the coordinator reacts to it.
         */
        private fun onCodeEntered(
            coordinator: PhoneCoordinator,
            otpCode: bz1<String>,
            value: String,
        ) {
            PhoneVerificationViewKt.`PhoneVerificationView$lambda$23`(otpCode, value)
            coordinator.onCodeEdited(value)
        }

        private fun onPhoneNumberChanged(
            coordinator: PhoneCoordinator,
            value: String,
        ) {
            coordinator.updatePhoneNumber(value)
        }

        private fun onSelectChannel(
            coordinator: PhoneCoordinator,
            channel: PhoneChannel,
        ) {
            coordinator.selectChannel(channel)
        }

        private fun openCountryPicker(showCountryPicker: bz1<Boolean>) {
            PhoneVerificationViewKt.`PhoneVerificationView$lambda$26`(showCountryPicker, true)
        }

        private fun openChannelSelector(showChannelSelector: bz1<Boolean>) {
            PhoneVerificationViewKt.`PhoneVerificationView$lambda$29`(showChannelSelector, true)
        }

        private fun onKeepTypedNumber(coordinator: PhoneCoordinator) {
            coordinator.keepTypedNumber()
        }

        private fun onUseCountrySuggestion(coordinator: PhoneCoordinator) {
            coordinator.useCountrySuggestion()
        }

        private fun onVerifyCode(
            coordinator: PhoneCoordinator,
            value: String,
        ) {
            coordinator.verifyCode(value)
        }

        /**
         * The typed code is cleared before asking for a new one, so digits from the previous code
         * are not left in the boxes.
         */
        private fun onResendCode(
            coordinator: PhoneCoordinator,
            otpCode: bz1<String>,
        ) {
            PhoneVerificationViewKt.`PhoneVerificationView$lambda$23`(otpCode, "")
            coordinator.resendCode()
        }

        /**
         * The channel is read from the holder at click time, so the latest selection is the one
         * used for sending.
         */
        private fun clearOtpAndSendSelected(
            coordinator: PhoneCoordinator,
            otpCode: bz1<String>,
            selected: x63<PhoneChannel>,
        ) {
            PhoneVerificationViewKt.`PhoneVerificationView$lambda$23`(otpCode, "")
            coordinator.sendOn(PhoneVerificationViewKt.`PhoneVerificationView$lambda$3`(selected))
        }

        /**
         * The code is cleared even when channel is null, but a send happens only for a non-null
         * channel.
         */
        private fun clearOtpAndSendOnChannel(
            channel: PhoneChannel?,
            otpCode: bz1<String>,
            coordinator: PhoneCoordinator,
        ) {
            PhoneVerificationViewKt.`PhoneVerificationView$lambda$23`(otpCode, "")
            if (channel != null) {
                coordinator.sendOn(channel)
            }
        }

        /**
         * The keyboard is hidden before the send starts. A null controller skips the hiding, and
         * sendCode() still runs.
         */
        private fun onSendCodeAndHideKeyboard(
            keyboardController: k53?,
            coordinator: PhoneCoordinator,
        ) {
            if (keyboardController != null) {
                (keyboardController as oi0).a()
            }
            coordinator.sendCode()
        }
    }
}
