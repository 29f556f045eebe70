/*
 * Runs a two-stage email check: sendCode posts the entered address on the IO dispatcher and, once
 * a code is sent, shows code entry, stores the send facts and starts a resend countdown;
 * verifyCode posts the code and hands the server response on. All screen state lives in private
 * MutableStateFlows exposed read-only, written from coroutines in the injected scope, which
 * defaults to the main dispatcher. Both network paths send failures through handlePostFailure,
 * which may refresh the session step and leave this step; otherwise handleError turns the failure
 * into field, code or banner state. start pre-fills the address from session data, and cleanup
 * cancels the scope along with any running countdown.
 */
package me.didit.sdk.features.email

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.regex.Pattern
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.VerificationApi
import me.didit.sdk.core.utils.DeviceIdentifier
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.contact.CodeFacts
import me.didit.sdk.features.contact.ContactErrors
import me.didit.sdk.features.contact.ContactFailure
import me.didit.sdk.features.contact.ContactFieldError
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.SessionCurrentStep

/**
 * Coordinates the email verification process.
 *
 * Two-screen flow:
 * 1. Screen 1: Email input field + Submit button → sends verification code via email
 * 2. Screen 2: OTP input for verification code → verify code
 *
 * Displays error messages based on API errors:
 * - Invalid email format
 * - Incorrect code
 * - Session expired
 */
class EmailCoordinator(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) {

    private companion object {
        /** Default resend countdown duration in seconds (fallback). */
        @Deprecated("Use dynamic resendAfter from API response")
        const val RESEND_DURATION = 60
    }

    /** The email address entered by the user. */
    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email.asStateFlow()

    /** Whether to show the OTP input field (screen 2). */
    private val _showOTPInput = MutableStateFlow(false)
    val showOTPInput: StateFlow<Boolean> = _showOTPInput.asStateFlow()

    /** Code size from API response. */
    private val _codeSize = MutableStateFlow(6)
    /**
     * Starts at 6 and is replaced on each sent code, falling back to 6 when the response gives no
     * size; verifyCode accepts only codes of exactly this length.
     */
    val codeSize: StateFlow<Int> = _codeSize.asStateFlow()

    /** Whether a loading operation is in progress (sending or verifying). */
    private val _isLoading = MutableStateFlow(false)
    /**
     * Guards re-entry: sendCode, verifyCode and continueAfterExhaustion all return at once while
     * this is true. Each sets it before launching, so a second tap on the main thread is dropped.
     */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** Whether the verify-code call is in progress. */
    private val _isVerifyingCode = MutableStateFlow(false)
    val isVerifyingCode: StateFlow<Boolean> = _isVerifyingCode.asStateFlow()

    /** The final error message shown to the user. */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /** Optional title shown with the message (incorrect code). */
    private val _errorTitle = MutableStateFlow<String?>(null)
    val errorTitle: StateFlow<String?> = _errorTitle.asStateFlow()

    /** Whether the current error is about the OTP code. */
    private val _codeError = MutableStateFlow(false)
    val codeError: StateFlow<Boolean> = _codeError.asStateFlow()

    /**
     * Structured failure from ContactErrors. While it is non-null, a resend skips the countdown
     * check. updateEmail clears only Field failures, and SendsExhausted is the only value that
     * lets continueAfterExhaustion run.
     */
    private val _failure = MutableStateFlow<ContactFailure?>(null)
    val failure: StateFlow<ContactFailure?> = _failure.asStateFlow()
    /**
     * Set only by handleError for a WrongCode failure; hidden again once the user types a
     * non-empty code or a new send starts.
     */
    private val _showWrongCode = MutableStateFlow(false)
    val showWrongCode: StateFlow<Boolean> = _showWrongCode.asStateFlow()
    /**
     * Last known send/attempt facts, taken from a sent-code response or from a failed check; once
     * sendsRemaining reaches 0, sendCode does nothing.
     */
    private val _facts = MutableStateFlow(CodeFacts())
    val facts: StateFlow<CodeFacts> = _facts.asStateFlow()

    private val _countdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> = _countdown.asStateFlow()

    /**
     * Starts true so the first resend is not blocked; the countdown sets it true only when it
     * reaches 0.
     */
    private val _isResendAllowed = MutableStateFlow(true)
    val isResendAllowed: StateFlow<Boolean> = _isResendAllowed.asStateFlow()

    /** Whether the email was pre-filled from session data. */
    private val _isEmailPreFilled = MutableStateFlow(false)
    val isEmailPreFilled: StateFlow<Boolean> = _isEmailPreFilled.asStateFlow()

    /**
     * At most one countdown runs: it is cancelled before a restart, after a successful check and
     * before leaving through recovery or exhaustion.
     */
    private var countdownJob: Job? = null

    /**
     * Receives the next step whenever onResponse is null. The exhaustion and recovery paths call
     * it even when onResponse is set.
     */
    var onComplete: ((SessionCurrentStep) -> Unit)? = null

    /**
     * Emits the final NextStepResponse instead of only the next step.
     * Used in the unified step flow to pass the full response (features, session status, etc.)
     */
    var onResponse: ((NextStepResponse) -> Unit)? = null

    /**
     * Validates email format using a regular expression.
     */
    fun isValidEmail(): Boolean {
        val emailPattern = Pattern.compile(
            "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"
        )
        return emailPattern.matcher(_email.value).matches()
    }

    /**
     * Sends a verification code to the entered email address.
     * Transitions to the OTP input screen on success.
     */
    fun sendCode(isResend: Boolean = false) {
        // The first four guards return silently without touching any state; only the format check
        // below shows a failure to the user.
        if (_email.value.isEmpty()) return
        if (_isLoading.value) return
        if (_facts.value.sendsRemaining == 0) return
        // A resend during the countdown is ignored unless a failure is showing, so after an error
        // the user can retry at once.
        if (isResend && !_isResendAllowed.value && _failure.value == null) return
        if (!isValidEmail()) {
            _failure.value = ContactFailure.Field(ContactFieldError.EMAIL_INVALID)
            return
        }

        // Without an application context nothing happens and the loading flag stays false.
        val appContext = DiditSdk.applicationContext ?: return
        _isLoading.value = true

        scope.launch {
            // Old error state is cleared before the request, so a new failure never mixes with an
            // earlier one.
            _errorMessage.value = null
            _codeError.value = false
            _showWrongCode.value = false
            _failure.value = null

            EventService.buttonClicked(
                component = if (isResend) SessionEventComponent.SECONDARY_BUTTON else SessionEventComponent.PRIMARY_BUTTON,
                step = SessionEventStep.EMAIL_ENTER_CODE,
                button = if (isResend) "Resend" else "Send code"
            )
            val sessionToken = ApiClient.INSTANCE.sessionToken
            if (sessionToken == null) {
                // A plain literal, unlike handleError, which uses the localized string.
                _errorMessage.value = "Session expired"
                _isLoading.value = false
                return@launch
            }
            val deviceId = DeviceIdentifier.getDeviceId(appContext)
            val locale = DiditSdk.getLanguageCode()

            val result = withContext(Dispatchers.IO) {
                // Sending and resending use the same endpoint.
                VerificationApi.emailVerify(
                    sessionToken = sessionToken,
                    email = _email.value,
                    locale = locale,
                    deviceId = deviceId
                )
            }

            // If the response has neither a sent code nor a next step, only the loading flag
            // changes.
            result
                .onSuccess { response ->
                    if (response.isCodeSent) {
                        // Code sent successfully - show OTP input with code_size
                        _codeSize.value = response.codeSize ?: 6
                        // The response itself is kept as the facts that limit later sends.
                        _facts.value = response
                        _showOTPInput.value = true
                        // The wait in seconds comes from resendAfter, or 60 when that gives null;
                        // for example a resendAfter 45 seconds away starts the countdown at 45.
                        val wait = ContactErrors.secondsUntil(response.resendAfter) ?: 60
                        startCountdownTimer(wait)

                        if (SdkLogger.isEnabled()) {
                            Log.i("DiditSDK", "[EmailCoordinator] Code sent, codeSize=${_codeSize.value}")
                        }
                    } else if (response.nextStep != null) {
                        // Email already verified - advance
                        val nextStepResponse = NextStepResponse(
                            valid = true,
                            nextStep = response.nextStep,
                            status = response.status
                        )
                        if (SdkLogger.isEnabled()) {
                            Log.i("DiditSDK", "[EmailCoordinator] Already verified, next step: ${nextStepResponse.nextStepEnum}")
                        }
                        // Unified step flow: emit the full response
                        if (onResponse != null) {
                            // onResponse takes precedence; it gets a response built here with
                            // valid=true, while onComplete gets only the step enum.
                            onResponse?.invoke(nextStepResponse)
                        } else {
                            onComplete?.invoke(nextStepResponse.nextStepEnum)
                        }
                    }
                }
                .onFailure { exception ->
                    handlePostFailure(exception, "email_verify", ContactErrors.emailSend(exception))
                }

            // Runs after either branch, including after a callback has already moved the flow on.
            _isLoading.value = false
        }
    }

    /**
     * Resends the verification code after the resendAfter countdown expires.
     */
    fun resendCode() {
        sendCode(true)
    }

    /**
     * Verifies the OTP code.
     */
    fun verifyCode(code: String) {
        // With a code size of 6, a 5-character input returns without a request or any state
        // change.
        if (code.length != _codeSize.value) return
        if (_isLoading.value) return
        val appContext = DiditSdk.applicationContext ?: return
        _isLoading.value = true
        _isVerifyingCode.value = true

        scope.launch {
            _errorMessage.value = null

            // Event tracking: Verify code button clicked
            EventService.buttonClicked(
                component = SessionEventComponent.PRIMARY_BUTTON,
                step = SessionEventStep.EMAIL_VERIFY_CODE,
                button = "Verify"
            )
            val sessionToken = ApiClient.INSTANCE.sessionToken
            if (sessionToken == null) {
                _errorMessage.value = "Session expired"
                _isLoading.value = false
                _isVerifyingCode.value = false
                return@launch
            }
            val deviceId = DeviceIdentifier.getDeviceId(appContext)
            val locale = DiditSdk.getLanguageCode()

            val result = withContext(Dispatchers.IO) {
                VerificationApi.emailVerifyCheck(
                    sessionToken = sessionToken,
                    email = _email.value,
                    code = code,
                    locale = locale,
                    deviceId = deviceId
                )
            }

            result
                .onSuccess { response ->
                    val nextStep = response.nextStepEnum

                    if (SdkLogger.isEnabled()) {
                        Log.i("DiditSDK", "[EmailCoordinator] Code verified, next step: $nextStep")
                    }

                    // Stops the countdown before handing off so it no longer writes to flows for a
                    // finished step.
                    countdownJob?.cancel()

                    // Unified step flow: emit the full response via onResponse callback
                    if (onResponse != null) {
                        onResponse?.invoke(response)
                    } else {
                        onComplete?.invoke(nextStep)
                    }
                }
                .onFailure { exception ->
                    if (_showOTPInput.value) {
                        // The inline code error is flagged only for a refused code; any other
                        // failure clears it.
                        _codeError.value =
                            (exception as? ApiException)?.isRefusedCode == true
                        // New facts, such as remaining attempts, replace the old ones only when
                        // the error carries them.
                        ContactErrors.codeFacts(exception)?.let { facts ->
                            _facts.value = facts
                        }
                        handlePostFailure(
                            exception,
                            "email_verify_check",
                            ContactErrors.codeCheck(exception)
                        )
                    }
                }

            _isLoading.value = false
            _isVerifyingCode.value = false
        }
    }

    /**
     * Called when the user edits the code inline; clears any wrong-code state.
     */
    fun onCodeEdited(code: String) {
        // Clearing the field removes the code error highlight; typing hides the wrong-code banner
        // instead.
        if (code.isEmpty()) {
            _codeError.value = false
        } else {
            _showWrongCode.value = false
        }
    }

    fun continueAfterExhaustion() {
        // Runs only after sends are exhausted and when nothing else is loading.
        if (_failure.value != ContactFailure.SendsExhausted || _isLoading.value) return
        _isLoading.value = true
        scope.launch {
            try {
                // The two email steps are passed so ContactErrors can work out where to go after
                // them; a null result shows the localized unknown-error message.
                val step = ContactErrors
                    .nextStepAfterExhaustion(
                        SessionCurrentStep.EMAIL,
                        SessionCurrentStep.EMAIL_VERIFICATION
                    )
                if (step != null) {
                    countdownJob?.cancel()
                    onComplete?.invoke(step)
                } else {
                    _errorMessage.value = DiditSdk.localizedContext
                        ?.getString(R.string.didit_error_unknown)
                }
            } finally {
                // The finally block resets loading even if the lookup throws or the coroutine is
                // cancelled.
                _isLoading.value = false
            }
        }
    }

    /**
     * Handles API errors.
     */
    private fun handleError(exception: Throwable, failure: ContactFailure) {
        // A specific failure sets structured state and returns; a Field failure also returns to
        // the input screen. Only Other falls through to banner text.
        val isGeneric = failure == ContactFailure.Other
        if (!isGeneric) {
            when (failure) {
                is ContactFailure.Field -> {
                    _showOTPInput.value = false
                    _failure.value = failure
                }
                ContactFailure.WrongCode -> _showWrongCode.value = true
                else -> _failure.value = failure
            }
            return
        }

        val ctx = DiditSdk.localizedContext
        // A title is shown only for an incorrect-code ApiException and only when a localized
        // context exists.
        _errorTitle.value = if ((exception as? ApiException)?.isIncorrectCode == true && ctx != null) ctx.getString(R.string.didit_otp_error_incorrect_title) else null
        // Forbidden is checked first, so it shows the session-expired text rather than the server
        // message; other ApiExceptions show their own message, and any other error falls back to
        // unknown-error text.
        _errorMessage.value = when {
            exception is ApiException && exception.isForbidden ->
                ctx?.getString(R.string.didit_verification_error_session_expired) ?: "Session expired"
            exception is ApiException ->
                exception.message

            else ->
                exception.message ?: ctx?.getString(R.string.didit_error_unknown) ?: "Unknown error"
        }
    }

    private suspend fun handlePostFailure(
        exception: Throwable,
        step: String,
        failure: ContactFailure
    ) {
        // When recovery does not apply, the error is shown at once with no refresh.
        if (!StepRecovery.shouldRecoverAfterPostFailure(exception)) {
            handleError(exception, failure)
            return
        }
        // If the refreshed session is now at a step other than the two email steps, the flow
        // leaves through onComplete. A null refresh, or one still on an email step, falls through
        // to show the error.
        StepRecovery.refreshCurrentStepUntilSuccess(step)
            ?.currentStep
            ?.takeUnless {
                it == SessionCurrentStep.EMAIL ||
                    it == SessionCurrentStep.EMAIL_VERIFICATION
            }
            ?.let {
                countdownJob?.cancel()
                onComplete?.invoke(it)
                return
            }
        handleError(exception, failure)
    }

    /**
     * Each tick writes both flows together, so resend becomes allowed at the same moment the count
     * reaches 0.
     */
    private fun startCountdownTimer(seconds: Int) {
        countdownJob?.cancel()
        countdownJob = scope.launch {
            ContactErrors.countDown(seconds) { value ->
                _countdown.value = value
                _isResendAllowed.value = value == 0
            }
        }
    }

    /**
     * Reads the current value once; callers must observe countdown to get updates.
     */
    fun formattedCountdown(): String = ContactErrors.formatWait(_countdown.value)

    /**
     * Dismisses the current error and allows the user to retry.
     * Also clears the inline code error if any.
     */
    fun dismissError() {
        _errorMessage.value = null
        _codeError.value = false
    }

    fun retrySend() {
        // On the code screen this counts as a resend and obeys the countdown unless a failure is
        // showing; otherwise it is a first send.
        sendCode(_showOTPInput.value)
    }

    /**
     * Initializes the coordinator.
     */
    fun start() {
        // Pre-fill email from session data if available
        DiditSdk.sessionStepData?.email?.let { prefilledEmail ->
            if (prefilledEmail.isNotEmpty() && prefilledEmail.length > 4) {
                _email.value = prefilledEmail
                _isEmailPreFilled.value = true
                if (SdkLogger.isEnabled()) {
                    Log.i("DiditSDK", "[EmailCoordinator] Pre-filled email from session")
                }
            }
        }
    }

    /**
     * Go back to email input screen from OTP screen.
     */
    fun goBackToInput() {
        // The email, facts and countdown are kept, so returning to the code screen resumes the
        // same resend wait.
        _showOTPInput.value = false
        _errorMessage.value = null
        _codeError.value = false
        _showWrongCode.value = false
        _failure.value = null
    }

    /**
     * Updates the email address.
     */
    fun updateEmail(email: String) {
        _email.value = email
        _errorMessage.value = null
        // Other failures, such as exhausted sends, stay in place while the user edits the address.
        if (_failure.value is ContactFailure.Field) _failure.value = null
    }

    /**
     * Cleans up resources when the coordinator is no longer needed.
     */
    fun cleanup() {
        // The scope cannot be relaunched once it is cancelled, so the coordinator is no longer
        // usable after this call.
        scope.cancel()
    }
}
