package me.didit.sdk.features.phone

import android.content.Context
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.core.utils.DeviceIdentifier
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.core.utils.PhoneValidator
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.contact.CodeFacts
import me.didit.sdk.features.contact.ContactErrors
import me.didit.sdk.features.contact.ContactFailure
import me.didit.sdk.features.contact.ContactFieldError
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.PhoneAllowedChannels
import me.didit.sdk.models.session.PhoneChannel
import me.didit.sdk.models.session.SessionCurrentStep

/**
 * Phone verification coordinator.
 *
 * Pre-fills phone number from session data, detects available channels,
 * and handles OTP send/verify flow.
 */
class PhoneCoordinator(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) {

    // State
    internal val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

    /**
     * Defaults stay in place until geolocation, a pre-fill or the user's choice sets the country.
     */
    private val _countryCallingCode = MutableStateFlow("1")
    val countryCallingCode: StateFlow<String> = _countryCallingCode.asStateFlow()

    private val _countryAlpha2Code = MutableStateFlow("US")
    val countryAlpha2Code: StateFlow<String> = _countryAlpha2Code.asStateFlow()

    internal val _selectedChannel = MutableStateFlow(PhoneChannel.SMS)
    val selectedChannel: StateFlow<PhoneChannel> = _selectedChannel.asStateFlow()

    /**
     * Only SMS is offered until updateAvailableChannels applies the session configuration.
     */
    private val _availableChannels = MutableStateFlow<List<PhoneChannel>>(listOf(PhoneChannel.SMS))
    val availableChannels: StateFlow<List<PhoneChannel>> = _availableChannels.asStateFlow()

    internal val _showOTPInput = MutableStateFlow(false)
    val showOTPInput: StateFlow<Boolean> = _showOTPInput.asStateFlow()

    private val _codeSize = MutableStateFlow(6)
    val codeSize: StateFlow<Int> = _codeSize.asStateFlow()

    // Bumped on every launched send attempt.
    private val _sendAttempt = MutableStateFlow(0)
    val sendAttempt: StateFlow<Int> = _sendAttempt.asStateFlow()

    internal val _isSendingCode = MutableStateFlow(false)
    val isSendingCode: StateFlow<Boolean> = _isSendingCode.asStateFlow()

    private val _isVerifyingCode = MutableStateFlow(false)
    val isVerifyingCode: StateFlow<Boolean> = _isVerifyingCode.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // Title shown above the message for an incorrect-code error.
    private val _errorTitle = MutableStateFlow<String?>(null)
    val errorTitle: StateFlow<String?> = _errorTitle.asStateFlow()

    private val _codeError = MutableStateFlow(false)
    val codeError: StateFlow<Boolean> = _codeError.asStateFlow()

    // Structured failure from phone validation and send/verify errors.
    private val _failure = MutableStateFlow<ContactFailure?>(null)
    val failure: StateFlow<ContactFailure?> = _failure.asStateFlow()

    // Set when the code check reports a wrong code; cleared when the user edits the code.
    private val _showWrongCode = MutableStateFlow(false)
    val showWrongCode: StateFlow<Boolean> = _showWrongCode.asStateFlow()

    private val _facts = MutableStateFlow(CodeFacts())
    val facts: StateFlow<CodeFacts> = _facts.asStateFlow()

    internal val _countdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = _countdown.asStateFlow()

    internal val _canResend = MutableStateFlow(true)
    val canResend: StateFlow<Boolean> = _canResend.asStateFlow()

    // Set when delivery of a watched code fails.
    private val _deliveryFailure = MutableStateFlow<PhoneDeliveryFailure?>(null)
    val deliveryFailure: StateFlow<PhoneDeliveryFailure?> = _deliveryFailure.asStateFlow()

    private val _isPhonePreFilled = MutableStateFlow(false)
    val isPhonePreFilled: StateFlow<Boolean> = _isPhonePreFilled.asStateFlow()

    /**
     * Each new countdown or watch cancels the previous job, so at most one of each runs.
     */
    private var countdownJob: Job? = null
    private var deliveryJob: Job? = null

    /** Watches delivery of the sent code until it expires
     *  (DELIVERY_WATCH_SECONDS when the expiry is unknown). */
    private fun watchDelivery() {
        stopWatchingDelivery()
        val remaining = ContactErrors.secondsUntil(_facts.value.codeExpiresAt)
            ?: DELIVERY_WATCH_SECONDS
        // Uses elapsed realtime, so changes to the wall clock don't move the deadline. With an
        // unknown expiry, 600 s becomes a deadline 600000 ms ahead.
        val deadline = SystemClock.elapsedRealtime() + remaining * 1000L
        // Without a context no watch starts, but the earlier watch has already been cancelled and
        // its failure cleared.
        val context = DiditSdk.applicationContext ?: return
        deliveryJob = scope.launch {
            while (true) {
                // The delay comes first, so the first status check happens 3 s after the send and
                // the deadline is checked at most every 3 s.
                delay(DELIVERY_POLL_MS)
                if (SystemClock.elapsedRealtime() >= deadline) {
                    showDeliveryFailure(
                        PhoneDeliveryFailure.assumed(
                            _selectedChannel.value,
                            otherChannel() != null
                        )
                    )
                    return@launch
                }
                // A thrown status check is swallowed and the next poll tries again, so only the
                // deadline or a matching Failed status ends the watch.
                runCatching {
                    PhoneDeliveryCheck.check(
                        ApiClient.INSTANCE.sessionToken, PhoneValidator.formatForAPI(
                            _phoneNumber.value, _countryCallingCode.value
                        ), context
                    )
                }.onSuccess { status ->
                    if (status is me.didit.sdk.core.network.DeliveryStatus.Failed) {
                        // A retry expires the older OTP, so only the latest
                        // tracked code's failure counts.
                        if (status.otpID == null || status.otpID == _facts.value.otpID) {
                            showDeliveryFailure(
                                PhoneDeliveryFailure.from(status, otherChannel() != null)
                            )
                            return@launch
                        }
                    }
                }
            }
        }
    }

    internal fun showDeliveryFailure(failure: PhoneDeliveryFailure) {
        _deliveryFailure.value = failure
        if (failure.canRetry) {
            stopCountdown(canResend = true) // instant retry from the error card
        } else if (failure.retryAfterSeconds > 0) {
            startCountdownTimer(failure.retryAfterSeconds)
        } else {
            stopCountdown(canResend = false)
        }
        EventService.phoneDeliveryFailed(failure.channel, failure.reason)
    }

    private fun stopWatchingDelivery() {
        deliveryJob?.cancel()
        _deliveryFailure.value = null
    }

    internal fun applyCountry(alpha2: String, channels: PhoneAllowedChannels?) {
        _countryAlpha2Code.value = alpha2
        // Unknown alpha-2 codes fall back to calling code "1".
        _countryCallingCode.value = CountryUtils.INSTANCE.alpha2ToCallingCode(alpha2) ?: "1"
        updateAvailableChannels(channels)
    }

    internal var userSelectedCountry = false

    private var geoJob: Job? = null
    /**
     * onResponse takes precedence, and onComplete is the fallback.
     */
    var onComplete: ((SessionCurrentStep) -> Unit)? = null
    var onResponse: ((NextStepResponse) -> Unit)? = null

    // The number the user explicitly confirmed; sends of exactly this number are marked confirmed.
    private var confirmedNumber: String? = null

    fun formattedCountdown(): String = ContactErrors.formatWait(_countdown.value)

    val isValidPhone: Boolean
        get() = PhoneValidator.validate(_phoneNumber.value, _countryCallingCode.value)

    fun formatPhoneForDisplay(): String =
        PhoneValidator.formatForDisplay(_phoneNumber.value, _countryCallingCode.value, _countryAlpha2Code.value)

    private val canSendCode: Boolean
        get() = !_isSendingCode.value && !_isVerifyingCode.value
            && _facts.value.sendsRemaining != 0 // 0 = exhausted, null = unknown → allow

    /** The channel to offer as an alternative to the selected one, among the available ones. */
    fun otherChannel(): PhoneChannel? = otherChannelOf(
        _selectedChannel.value, _availableChannels.value, _countryAlpha2Code.value
    )

    // ── Lifecycle ──

    /**
     * Start the phone coordinator. Parse session data for pre-filled values.
     */
    fun start() {
        val sessionData = DiditSdk.sessionStepData
        val allowedChannels = sessionData?.phoneAllowedChannels

        if (SdkLogger.isEnabled) {
            Log.i("DiditSDK", "[PhoneCoordinator] start() - sessionData: ${sessionData != null}, " +
                    "phoneAllowedChannels: ${allowedChannels != null}, countryCount: ${allowedChannels?.countryCount ?: 0}")
        }

        // Observe geolocation
        geoJob?.cancel()
        // allowedChannels is captured once at start, so geolocation updates apply the channel
        // rules read then.
        geoJob = scope.launch {
            GeolocationManager.detectedCountry.collect { detected ->
                // Apply geolocation only if the user hasn't selected a country or entered a number.
                if (detected != null && !userSelectedCountry && _phoneNumber.value.isEmpty()) {
                    applyCountry(detected, allowedChannels)
                }
            }
        }

        // Pre-fill phone number
        val phoneNumber = sessionData?.phoneNumber
        if (!phoneNumber.isNullOrEmpty()) {
            parsePrefilledPhone(phoneNumber, allowedChannels)
        }

        // Runs even after a pre-fill, which resets the selected channel to the default for the
        // final country.
        updateAvailableChannels(allowedChannels)

        // Resume a resend countdown that is still running.
        restoreCountdown()
    }

    fun cleanup() {
        // After cancellation, launches on this scope don't run, so the instance can't be started
        // again.
        scope.cancel()
    }

    // ── User Actions ──

    fun selectChannel(channel: PhoneChannel) {
        // While a request is in flight the channel is locked, so the channel read inside the send
        // coroutine matches the one the user saw.
        if (_isSendingCode.value || _isVerifyingCode.value) return
        if (_availableChannels.value.contains(channel)) {
            _selectedChannel.value = channel
        }
    }

    fun updatePhoneNumber(value: String) {
        _phoneNumber.value = value
        _errorMessage.value = null
        // This may rewrite the number and the country, so it runs before the failure is cleared.
        adoptTypedCallingCode()
        clearFieldFailure()
    }

    /** A number typed with a "+" or "00" prefix switches the country to the
     *  typed calling code and keeps only the national part. */
    private fun adoptTypedCallingCode() {
        if (_isPhonePreFilled.value) return // pre-filled country stays authoritative
        val trimmed = _phoneNumber.value.trim()
        // "00" prefix is treated like "+"; bare national numbers adopt nothing.
        val digits = if (trimmed.startsWith("+")) trimmed.filter { it.isDigit() }
            else if (trimmed.startsWith("00")) trimmed.filter { it.isDigit() }.substring(2)
            else return
        // If the digits don't split into a calling code and a national part, the number is left as
        // typed.
        val (dial, national) = PhoneValidator.splitInternational(digits) ?: return
        val alpha2 = PhoneValidator.prefilledCountry(
            dial, null, _countryAlpha2Code.value, allowedCountryCodes()
        ) ?: return
        // Called before the number is replaced. It marks the country as user-selected, which stops
        // geolocation from overriding it, and it clears any field failure.
        selectCountry(alpha2)
        // This direct assignment doesn't call adoptTypedCallingCode again, so the national part
        // stays as it is.
        _phoneNumber.value = national
    }

    fun selectCountry(alpha2Code: String) {
        // From here on, geolocation no longer changes the country.
        userSelectedCountry = true

        val sessionData = DiditSdk.sessionStepData
        applyCountry(alpha2Code, sessionData?.phoneAllowedChannels)
        clearFieldFailure() // the error belonged to the number, not the dialed country
    }

    // Drops a field or country-mismatch failure once the number or country changes.
    private fun clearFieldFailure() {
        if (_failure.value is ContactFailure.Field ||
            _failure.value is ContactFailure.CountryMismatch) {
            _failure.value = null
        }
    }

    // ── Confirm Screen Actions ──

    fun keepTypedNumber() {
        if (_failure.value !is ContactFailure.CountryMismatch) return
        // confirm = true is the only way past the mismatch guard in sendCode. Validity is still
        // checked.
        sendCode(false, confirm = true) // re-validates the unchanged number, then sends (pins confirmed)
    }

    data class CountrySuggestion(
        val alpha2: String,
        val callingCode: String,
        val nationalNumber: String,
    )

    /** The country suggested by a country-mismatch failure, with its calling code
     *  and the bare national digits. */
    fun countrySuggestion(): CountrySuggestion? = suggestionOf(_failure.value)

    /** False when there is no suggestion or its country is outside the session's allowed countries. */
    fun canUseCountrySuggestion(): Boolean {
        val suggestion = countrySuggestion() ?: return false
        val allowed = allowedCountryCodes()
        /**
         * A null list means the session allows every country.
         */
        return allowed == null || allowed.contains(suggestion.alpha2)
    }

    /** "Use [country]": adopt the suggested country and its national number, then send again. */
    fun useCountrySuggestion() {
        val suggestion = countrySuggestion() ?: return
        if (!canUseCountrySuggestion()) return
        selectCountry(suggestion.alpha2)
        // selectCountry has just dropped the country-mismatch failure, so this sendCode with
        // confirm = false gets past the mismatch guard and validates the new country and number.
        _phoneNumber.value = suggestion.nationalNumber
        sendCode(false, confirm = false)
    }

    // ── Send Code ──

    /** `isResend` marks a resend or a channel switch after a code was shown.
     *  `confirm` pins the current number as confirmed by the user. */
    fun sendCode(isResend: Boolean = false, confirm: Boolean = false) {
        if (_phoneNumber.value.isEmpty() || !canSendCode) return
        if (_failure.value is ContactFailure.CountryMismatch && !confirm) return
        // While the countdown runs, a resend is refused unless a failure is showing.
        if (isResend && !_canResend.value && _failure.value == null) return // terminal failures stay retryable

        // Require a complete number before calling the API.
        if (!isValidPhone) {
            // No API call is made. The sending flag is never set, so nothing needs resetting.
            _failure.value = ContactFailure.Field(ContactFieldError.PHONE_INCOMPLETE)
            return
        }

        // If there is no context, the call returns silently before the sending flag is set.
        val context = DiditSdk.applicationContext ?: return
        val formattedPhone = PhoneValidator.formatForAPI(
            _phoneNumber.value, _countryCallingCode.value
        )
        // The pin is set only by the explicit confirm path and applies only to
        // exactly the same phone string.
        if (confirm) confirmedNumber = formattedPhone
        // The check is skipped for every later send of the same formatted number, resends
        // included, until a confirm pins a different number.
        val skipCheck = confirmedNumber == formattedPhone

        // Set before launching so a second tap before the coroutine runs is already rejected by
        // canSendCode.
        _isSendingCode.value = true

        scope.launch {
            _errorMessage.value = null
            _codeError.value = false
            _showWrongCode.value = false
            _failure.value = null
            // The counter is bumped before the token check, so an attempt that ends in "Session
            // expired" still counts.
            _sendAttempt.value = _sendAttempt.value + 1

            EventService.buttonClicked(
                if (isResend) SessionEventComponent.SECONDARY_BUTTON
                else SessionEventComponent.PRIMARY_BUTTON,
                SessionEventStep.PHONE_ENTER_CODE,
                if (isResend) "Resend" else "Send code"
            )

            // The early return skips the reset at the end of the coroutine, so the sending flag
            // has to be cleared here.
            val token = ApiClient.INSTANCE.sessionToken ?: run {
                _errorMessage.value = "Session expired"
                _isSendingCode.value = false
                return@launch
            }

            val deviceId = DeviceIdentifier.getDeviceId(context)
            val language = DiditSdk.languageCode
            val channel = _selectedChannel.value

            val result = withContext(Dispatchers.IO) {
                runCatching {
                    sendCodeResult(
                        sessionToken = token,
                        phoneE164 = formattedPhone,
                        locale = language,
                        deviceId = deviceId,
                        isConfirmed = skipCheck
                    ).getOrThrow()
                }
            }
            result.onSuccess { response ->
                if (response.isCodeSent) {
                    // If the response gives no size, the code size defaults to 6 digits.
                    val size = response.codeSize ?: 6
                    _codeSize.value = size
                    _facts.value = response
                    _showOTPInput.value = true
                    // Resend countdown, persisted across sessions.
                    val seconds = ContactErrors.secondsUntil(response.resendAfter) ?: RESEND_DURATION
                    startCountdownTimer(seconds)
                    // Stored as a wall-clock timestamp so that restoreCountdown can resume the
                    // wait in a later session.
                    saveResendAt(seconds)
                    // Runs after the facts are replaced, so the watch uses the new code's expiry
                    // and otpID.
                    watchDelivery()

                    if (SdkLogger.isEnabled) Log.i("DiditSDK", "[PhoneCoordinator] Code sent via ${_selectedChannel.value.displayName}, codeSize=${_codeSize.value}")
                } else {
                    // No code sent: the step already resolved to another step.
                    response.nextStep?.let { otherStep ->
                        stopWatchingDelivery() // already verified — nothing left to deliver
                        val stepResponse = NextStepResponse(
                            valid = true,
                            nextStep = otherStep,
                            status = response.status
                        )
                        if (SdkLogger.isEnabled) Log.i("DiditSDK", "[PhoneCoordinator] Already verified, next step: ${stepResponse.nextStepEnum}")
                        // invoke returns Unit, which is never null, so onComplete runs only when
                        // onResponse is unset.
                        onResponse?.invoke(stepResponse) ?: onComplete?.invoke(stepResponse.nextStepEnum)
                    }
                }
            }.onFailure { e ->
                handlePostFailure(e, "phone_verify", ContactErrors.phoneSend(e))
            }
            // Runs after both success and failure. Because handlePostFailure suspends while it
            // refreshes the step, the sending flag stays set until recovery has finished.
            _isSendingCode.value = false
        }
    }

    // ── Channel Escalation ──

    /** Sends on the given channel. Counts as a resend only when the code screen
     *  is showing and the channel is the selected one. */
    fun sendOn(channel: PhoneChannel) {
        if (!canSendCode || channel !in _availableChannels.value) return
        // A different channel is always a fresh send, so the resend countdown doesn't block a
        // channel switch.
        val isResend = _showOTPInput.value && channel == _selectedChannel.value
        if (isResend && !_canResend.value && _failure.value == null) return
        // Set before sendCode because the send reads the selected channel inside its coroutine.
        _selectedChannel.value = channel
        sendCode(isResend, confirm = false)
    }

    /** Resends the code on the selected channel. */
    fun resendCode() = sendCode(true, confirm = false)

    // ── Verify Code ──

    fun verifyCode(code: String) {
        // Codes shorter or longer than the expected size are ignored, and no check runs while a
        // send is in flight.
        if (code.length != _codeSize.value || _isVerifyingCode.value || _isSendingCode.value) return
        val context = DiditSdk.applicationContext ?: return

        _isVerifyingCode.value = true

        scope.launch {
            _errorMessage.value = null

            EventService.buttonClicked(
                SessionEventComponent.PRIMARY_BUTTON, SessionEventStep.PHONE_VERIFY_CODE, "Verify"
            )

            val token = ApiClient.INSTANCE.sessionToken ?: run {
                _errorMessage.value = "Session expired"
                _isVerifyingCode.value = false
                return@launch
            }

            val deviceId = DeviceIdentifier.getDeviceId(context)
            val language = DiditSdk.languageCode
            val formattedPhone = PhoneValidator.formatForAPI(
                _phoneNumber.value, _countryCallingCode.value
            )

            val result = withContext(Dispatchers.IO) {
                runCatching {
                    verifyCodeResult(
                        sessionToken = token,
                        phoneE164 = formattedPhone,
                        code = code,
                        locale = language,
                        deviceId = deviceId
                    ).getOrThrow()
                }
            }
            result.onSuccess { response ->
                val nextStep = response.nextStepEnum
                if (SdkLogger.isEnabled) Log.i("DiditSDK", "[PhoneCoordinator] Code verified, next step: $nextStep")

                // Clears the persisted countdown, the timer and the delivery watch before handing
                // off, so none of them outlives the step.
                clearCountdownTimestamp()
                countdownJob?.cancel()
                stopWatchingDelivery()
                onResponse?.invoke(response) ?: onComplete?.invoke(nextStep)
            }.onFailure { e ->
                // Only surface the error while the code entry is showing.
                if (_showOTPInput.value) {
                    // Only a refused code raises the code error. Other failures leave it false.
                    _codeError.value = (e as? ApiException)?.isRefusedCode == true
                    // Code facts (e.g. remaining attempts) ride the error body.
                    ContactErrors.codeFacts(e)?.let { _facts.value = it }
                    handlePostFailure(e, "phone_verify_check", ContactErrors.codeCheck(e))
                }
            }
            _isVerifyingCode.value = false
        }
    }

    fun goBackToInput() {
        _showOTPInput.value = false
        stopWatchingDelivery()
        // The countdown is cleared and then resumed from the persisted timestamp, so going back
        // doesn't skip a resend wait that is still running.
        stopCountdown(canResend = true)
        restoreCountdown()
        _errorMessage.value = null
        _codeError.value = false
        _showWrongCode.value = false
        _failure.value = null
    }

    /** Clearing the code resets the code error; typing resets the wrong-code notice. */
    fun onCodeEdited(code: String) {
        // An empty code clears the code error. Any other edit hides the wrong-code notice.
        if (code.isEmpty()) _codeError.value = false else _showWrongCode.value = false
    }

    fun dismissError() {
        _errorMessage.value = null
        _codeError.value = false
    }

    /** Advances past exhausted sends to the next step outside the phone steps. */
    fun continueAfterExhaustion() {
        // Reuses the verifying flag as the busy flag, which also blocks sends and code checks
        // until the coroutine finishes.
        if (_failure.value != ContactFailure.SendsExhausted || _isVerifyingCode.value) return
        _isVerifyingCode.value = true
        scope.launch {
            try {
                val other = ContactErrors.nextStepAfterExhaustion(
                    SessionCurrentStep.PHONE, SessionCurrentStep.PHONE_VERIFICATION
                )
                if (other != null) {
                    clearCountdownTimestamp()
                    countdownJob?.cancel()
                    onComplete?.invoke(other)
                } else {
                    _errorMessage.value = DiditSdk.localizedContext?.getString(R.string.didit_error_unknown)
                }
            } finally {
                _isVerifyingCode.value = false
            }
        }
    }

    // ── Post-Failure Recovery ──

    /** When recovery applies, re-checks the current step and advances only if the
     *  session moved past the phone steps; otherwise shows the error. */
    private suspend fun handlePostFailure(e: Throwable, type: String, failure: ContactFailure) {
        // PHONE_VERIFICATION is treated as PHONE, so either step counts as not having moved on.
        val normalizedPhoneStep: (SessionCurrentStep?) -> SessionCurrentStep? = { current ->
            when (current) {
                SessionCurrentStep.PHONE_VERIFICATION -> SessionCurrentStep.PHONE
                else -> current
            }
        }
        if (StepRecovery.shouldRecoverAfterPostFailure(e)) {
            // If the refresh gives no step, this falls through to the normal error handling.
            val fetched = normalizedPhoneStep(StepRecovery.refreshCurrentStepUntilSuccess(type)?.currentStep)
            if (fetched != null && fetched != SessionCurrentStep.PHONE) {
                clearCountdownTimestamp()
                countdownJob?.cancel()
                onComplete?.invoke(fetched)
                return
            }
        }
        handleError(e, failure)
    }

    private fun handleError(e: Throwable, failure: ContactFailure) {
        // Structured failures set state flags and return. Only ContactFailure.Other produces a
        // message text.
        if (failure != ContactFailure.Other) {
            when {
                failure is ContactFailure.Field || failure is ContactFailure.CountryMismatch -> {
                    // The number itself needs fixing: back to the input.
                    _showOTPInput.value = false
                    _failure.value = failure
                }
                // A wrong code only raises the notice and leaves the current failure as it is.
                failure == ContactFailure.WrongCode -> _showWrongCode.value = true
                else -> _failure.value = failure
            }
            return
        }
        val context = DiditSdk.localizedContext
        // Incorrect-code errors get a title above the message.
        _errorTitle.value = if (e is ApiException && e.isIncorrectCode && context != null) {
            context.getString(R.string.didit_otp_error_incorrect_title)
        } else null
        _errorMessage.value = if (e is ApiException) {
            when {
                // Forbidden takes priority over incorrect-code and rate-limit (429) text.
                e.isForbidden -> context?.getString(R.string.didit_verification_error_session_expired) ?: "Session expired"
                e.isIncorrectCode -> context?.getString(R.string.didit_otp_error_incorrect_description) ?: e.message
                e.statusCode == 429 -> context?.getString(R.string.didit_phone_error_rate_limited) ?: e.message
                else -> e.message
            }
        } else {
            e.message ?: context?.getString(R.string.didit_error_unknown) ?: "Unknown error"
        }
    }

    // ── Countdown ──

    private fun startCountdownTimer(seconds: Int) {
        countdownJob?.cancel()

        // Starting at 3 gives 3, 2, 1, 0 over 3 s and then allows a resend. Starting at 0 allows a
        // resend right away.
        countdownJob = scope.launch {
            _countdown.value = seconds
            _canResend.value = false
            var remaining = seconds
            while (remaining > 0) {
                delay(1000)
                remaining--
                _countdown.value = remaining
            }
            _canResend.value = true
        }
    }

    private fun stopCountdown(canResend: Boolean) {
        countdownJob?.cancel()
        _countdown.value = 0
        _canResend.value = canResend
    }

    // Countdown persistence via SharedPreferences in a phone-specific file.

    private fun saveResendAt(remainingSeconds: Int) {
        try {
            val prefs = DiditSdk.applicationContext
                ?.getSharedPreferences("didit_sdk_phone", Context.MODE_PRIVATE)
            prefs?.edit()
                ?.putLong(PREFS_KEY_RESEND_AT, System.currentTimeMillis() + (remainingSeconds * 1000L))
                ?.apply()
        } catch (e: Exception) {
            // Persistence is best-effort
        }
    }

    private fun clearCountdownTimestamp() {
        try {
            val prefs = DiditSdk.applicationContext
                ?.getSharedPreferences("didit_sdk_phone", Context.MODE_PRIVATE)
            prefs?.edit()
                ?.remove(PREFS_KEY_RESEND_AT)
                ?.apply()
        } catch (e: Exception) {
            // Persistence is best-effort
        }
    }

    private fun restoreCountdown() {
        try {
            val prefs = DiditSdk.applicationContext
                ?.getSharedPreferences("didit_sdk_phone", Context.MODE_PRIVATE) ?: return
            val resendAt = prefs.getLong(PREFS_KEY_RESEND_AT, 0L)
            // Integer division truncates, so 59.9 s left becomes 59. A missing key reads as 0,
            // which gives a negative value and no countdown.
            val remaining = ((resendAt - System.currentTimeMillis()) / 1000).toInt()
            if (remaining > 0) {
                startCountdownTimer(remaining)
            }
        } catch (e: Exception) {
            // Persistence is best-effort
        }
    }

    // ── Private Helpers ──

    private fun parsePrefilledPhone(phoneNumber: String, channels: PhoneAllowedChannels?) {
        // Only numbers that start with "+" are parsed. Any other form leaves the fields empty.
        if (!phoneNumber.startsWith("+")) return

        val withoutPlus = phoneNumber.substring(1)

        // Try 1-3 digit calling codes, shortest first; the country is resolved
        // against geolocation, the current country and the session allow-list,
        // falling back to the calling code's own country.
        for (codeLen in 1..3) {
            // The condition requires at least one national digit after the calling code.
            if (withoutPlus.length <= codeLen) continue
            // For "+15551234567", the first try is "1" with "5551234567". The first length whose
            // code maps to a country wins.
            val callingCode = withoutPlus.substring(0, codeLen)
            val number = withoutPlus.substring(codeLen)
            // The resolver is consulted only when the calling code maps to some country, and its
            // mapped country is the fallback.
            val alpha2 = CountryUtils.INSTANCE.callingCodeToAlpha2(callingCode)?.let { mapped ->
                PhoneValidator.prefilledCountry(
                    callingCode,
                    GeolocationManager.detectedCountry.value,
                    _countryAlpha2Code.value,
                    channels?.takeIf { it.hasCountryRestrictions }?.allowedCountryCodes()
                ) ?: mapped
            }
            if (alpha2 != null) {
                _countryCallingCode.value = callingCode
                _countryAlpha2Code.value = alpha2
                _phoneNumber.value = number
                // A pre-filled number turns off typed calling-code adoption for the rest of the
                // session.
                _isPhonePreFilled.value = true
                updateAvailableChannels(channels)
                if (SdkLogger.isEnabled) Log.i("DiditSDK", "[PhoneCoordinator] Pre-filled phone from session")
                return
            }
        }
    }

    /** Allowed country list, or null when the session allows all countries. */
    private fun allowedCountryCodes(): List<String>? =
        DiditSdk.sessionStepData?.phoneAllowedChannels
            ?.takeIf { it.hasCountryRestrictions }?.allowedCountryCodes()

    private fun updateAvailableChannels(allowedChannels: PhoneAllowedChannels?) {
        if (allowedChannels != null) {
            // The selected channel is reset to the country's default on every country change.
            _availableChannels.value = allowedChannels.channels(_countryAlpha2Code.value)
            _selectedChannel.value = allowedChannels.defaultChannel(_countryAlpha2Code.value)
        } else {
            // No channel configuration: offer WhatsApp and SMS.
            _availableChannels.value = listOf(PhoneChannel.WHATSAPP, PhoneChannel.SMS)
            _selectedChannel.value = PhoneChannel.WHATSAPP
        }

        // Ensure selected channel is valid
        if (_selectedChannel.value !in _availableChannels.value) {
            // If the list is empty, SMS is selected even though it isn't listed.
            _selectedChannel.value = _availableChannels.value.firstOrNull() ?: PhoneChannel.SMS
        }
    }

    companion object {
        private const val PREFS_KEY_RESEND_AT = "resendPhoneCodeAt"
        private const val RESEND_DURATION = 60  // Fallback when resendAfter is unavailable
        // Delivery watch window when the code expiry is unknown.
        private const val DELIVERY_WATCH_SECONDS = 600
        // Delivery-status polling interval.
        const val DELIVERY_POLL_MS = 3000L

        // Alternative channels to offer, in order of preference, per selected channel.
        private val ALTERNATIVE_ORDER: Map<PhoneChannel, List<PhoneChannel>> = mapOf(
            PhoneChannel.SMS to listOf(PhoneChannel.WHATSAPP, PhoneChannel.VOICE, PhoneChannel.TELEGRAM, PhoneChannel.VIBER),
            PhoneChannel.WHATSAPP to listOf(PhoneChannel.SMS, PhoneChannel.VOICE, PhoneChannel.TELEGRAM, PhoneChannel.VIBER),
            PhoneChannel.VOICE to listOf(PhoneChannel.WHATSAPP, PhoneChannel.SMS, PhoneChannel.TELEGRAM, PhoneChannel.VIBER),
            PhoneChannel.TELEGRAM to listOf(PhoneChannel.SMS, PhoneChannel.WHATSAPP, PhoneChannel.VOICE, PhoneChannel.VIBER),
            PhoneChannel.VIBER to listOf(PhoneChannel.SMS, PhoneChannel.WHATSAPP, PhoneChannel.VOICE, PhoneChannel.TELEGRAM),
        )

        // Alternatives to Telegram in Telegram-first countries.
        private val TELEGRAM_FIRST_ALTERNATIVE_ORDER = listOf(
            PhoneChannel.WHATSAPP, PhoneChannel.SMS, PhoneChannel.VOICE, PhoneChannel.VIBER
        )

        fun otherChannelOf(
            channel: PhoneChannel,
            available: List<PhoneChannel>,
            alpha2Code: String?,
        ): PhoneChannel? {
            val order = if (channel == PhoneChannel.TELEGRAM && alpha2Code != null &&
                alpha2Code.uppercase() in PhoneAllowedChannels.TELEGRAM_FIRST_COUNTRIES) {
                TELEGRAM_FIRST_ALTERNATIVE_ORDER
            } else {
                // getValue throws for a channel without an entry, so every channel passed here
                // needs one in ALTERNATIVE_ORDER.
                ALTERNATIVE_ORDER.getValue(channel)
            }
            // Returns null when none of the alternatives are available.
            return order.firstOrNull { it != channel && it in available }
        }

        // Builds the suggestion from a country-mismatch failure.
        fun suggestionOf(failure: ContactFailure?): CountrySuggestion? {
            val mismatch = failure as? ContactFailure.CountryMismatch ?: return null
            val callingCode = CountryUtils.INSTANCE.alpha2ToCallingCode(mismatch.suggestedCountry) ?: return null
            val prefix = "+$callingCode"
            // A suggested number that doesn't start with the suggested country's calling code
            // gives no suggestion.
            if (!mismatch.suggestedNumber.startsWith(prefix)) return null
            // If the calling code is 44, "+44 7911-123456" gives "7911123456".
            val nationalNumber = mismatch.suggestedNumber.substring(prefix.length).filter(Char::isDigit)
            if (nationalNumber.isEmpty()) return null
            return CountrySuggestion(mismatch.suggestedCountry, callingCode, nationalNumber)
        }
    }
}
