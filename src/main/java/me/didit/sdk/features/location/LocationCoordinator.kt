package me.didit.sdk.features.location

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiException
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.VerificationApi
import me.didit.sdk.core.utils.DeviceIdentifier
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData

/**
 * Drives the location step screens: combines the platform `device` (permission,
 * provider and collection) with the backend
 * `submitAttempt(body) -> Result<GeolocationSubmitResult>`, and exposes the UI state
 * as [screen], [busy] and [error]. The read-step, submit and clock seams default to
 * the real implementations.
 */
class LocationCoordinator(
    private val scope: CoroutineScope,
    private val device: LocationDevice,
    private val submitAttempt: suspend (Map<String, Any?>) -> Result<GeolocationSubmitResult> = { body ->
        submitToBackend(body)
    },
    private val readStep: suspend (refresh: Boolean) -> SessionStepData? = { refresh ->
        readCurrentStep(refresh)
    },
    /** Wall-clock millis for the verified screen and the consent timestamp. */
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    private val _screen = MutableStateFlow<LocationScreen>(LocationScreen.Intro())
    val screen: StateFlow<LocationScreen> = _screen.asStateFlow()

    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _error = MutableStateFlow<LocationError?>(null)
    val error: StateFlow<LocationError?> = _error.asStateFlow()

    /** Fired with the current step once a fresh read is no longer the geolocation step. */
    var onComplete: ((SessionCurrentStep) -> Unit)? = null
    /** Fired with the next step response. */
    var onResponse: ((NextStepResponse) -> Unit)? = null
    // Fired on a 404 from submit or when the geolocation step arrives without its configuration.
    var onUnsupported: (() -> Unit)? = null

    private var step: GeolocationStep? = null
    private var challengeSpent = false
    private var lastPermission: String? = null
    private var returnTo: LocationScreen = LocationScreen.Intro()
    private var consentAtMillis: Long? = null
    private var verifiedNext: NextStepResponse? = null
    private var job: Job? = null

    private val imperial: Boolean get() = step?.isImperial == true

    /** Begins the step: load the step config when none is given, then show the intro (or submit right away when IP-only). */
    fun start(step: GeolocationStep?) {
        this.step = step
        if (step == null) {
            _screen.value = LocationScreen.Loading
            launchAction { load() }
            return
        }
        if (step.isIpOnly) {
            // IP-only: submit without showing an intro.
            launchAction { submit(PERMISSION_NOT_REQUESTED, null, skipped = false) }
            return
        }
        _screen.value = intro()
    }

    // Consent is recorded even when the retry is ignored because an action is still running.
    fun share() {
        // Recorded as consent in the following submit bodies.
        consentAtMillis = clock()
        retry()
    }

    fun retry() {
        launchAction {
            // Without a step config there is nothing to attempt, so the step is loaded first.
            if (step == null) load() else attempt()
        }
    }

    fun skip() {
        launchAction {
            // Skipping submits the last known permission state with skipped=true.
            val permission = lastPermission ?: PERMISSION_NOT_REQUESTED
            submit(permission, null, skipped = true)
        }
    }

    /** Refreshes whether the system settings are needed while the access-off screen is shown. */
    fun onResume() {
        // Only the access-off screen depends on system settings; any other screen is left alone.
        val current = _screen.value as? LocationScreen.AccessOff ?: return
        _screen.value = current.copy(current.servicesOff, settingsNeeded(current.servicesOff))
    }

    /** Hands the stored next step to [onResponse] after the verified screen. */
    fun continueAfterVerified() {
        val next = verifiedNext ?: return
        // Cleared before the callback so a repeated tap cannot deliver the same step twice.
        verifiedNext = null
        onResponse?.invoke(next)
    }

    private suspend fun load() {
        val boundary = refreshStep(recoverSession = false) ?: return
        if (!boundary.isIpOnly) {
            _screen.value = intro()
            return
        }
        submit(PERMISSION_NOT_REQUESTED, null, skipped = false)
    }

    private suspend fun attempt() {
        val boundary = currentStep() ?: return
        if (boundary.isIpOnly) {
            submit(PERMISSION_NOT_REQUESTED, null, skipped = false)
            return
        }
        var grant = device.grant()
        // With no grant and no declared permission no prompt can be shown, so the outcome is
        // submitted as unavailable straight away.
        if (grant == LocationGrant.NONE && !device.permissionDeclared()) {
            submit(PERMISSION_UNAVAILABLE, null, skipped = false)
            return
        }
        // Ask when there is no access, or only approximate access where precise is
        // required; the grant is read again afterwards.
        if (grant == LocationGrant.NONE || (grant == LocationGrant.APPROXIMATE && boundary.requiresPrecise)) {
            val response = device.requestPermission()
            grant = device.grant()
            if (grant == LocationGrant.NONE) {
                // An empty permission response means the dialog was dismissed rather than
                // answered.
                submit(if (response.isEmpty()) PERMISSION_DISMISSED else PERMISSION_DENIED, null, skipped = false)
                return
            }
        }
        val permission = grant.permission
        // Disabled location services are reported as restricted, checked only after a grant
        // exists.
        if (!device.servicesEnabled()) {
            submit(PERMISSION_RESTRICTED, null, skipped = false)
            return
        }
        if (permission == null || !device.hasProvider(grant)) {
            submit(PERMISSION_UNAVAILABLE, null, skipped = false)
            return
        }
        _screen.value = LocationScreen.Locating(imperial = boundary.isImperial)
        // Each progress report replaces the locating screen with the latest meters value.
        val fix = device.collect(boundary.timeoutMs, boundary.radiusM) { meters ->
            _screen.value = LocationScreen.Locating(meters, boundary.isImperial)
        }
        if (fix == null) {
            // No fix was collected.
            submit(PERMISSION_TIMEOUT, null, skipped = false)
        } else {
            submit(permission, fix, skipped = false)
        }
    }

    private fun launchAction(block: suspend () -> Unit) {
        // Double-fire immunity: a gesture while an action is in flight is ignored.
        if (job?.isActive == true) return
        // Screen to return to on failure; a locating screen falls back to the intro.
        val current = _screen.value
        // Captured before the action starts. Failure paths restore this screen together with an
        // error.
        returnTo = if (current is LocationScreen.Locating) intro() else current
        job = scope.launch {
            // Busy and the cleared error are set inside the coroutine and busy is reset in
            // finally, so it drops even when the block throws.
            _busy.value = true
            _error.value = null
            try {
                block()
            } finally {
                _busy.value = false
            }
        }
    }

    private suspend fun currentStep(): GeolocationStep? {
        val boundary = step
        // The cached step is reused only while its nonce is unspent; after any submit, or when it
        // has no nonce, a fresh step is read so each submit carries a new challenge.
        if (boundary != null && !challengeSpent && boundary.nonce != null) return boundary
        return readStepWithChallenge()
    }

    /** Reads a fresh step; shows a server error when it carries no challenge nonce. */
    private suspend fun readStepWithChallenge(): GeolocationStep? {
        val boundary = refreshStep(recoverSession = false) ?: return null
        if (boundary.nonce != null) return boundary
        _screen.value = returnTo
        _error.value = LocationError.Server()
        return null
    }

    private suspend fun submit(permission: String, fix: LocationFix?, skipped: Boolean, isRetry: Boolean = false) {
        val boundary = currentStep() ?: return
        val nonce = boundary.nonce ?: return
        // Only the non-skipped not_requested path (IP-only) shows the locating screen here; other
        // callers have already set their screen.
        if (permission == PERMISSION_NOT_REQUESTED && !skipped) {
            _screen.value = LocationScreen.Locating(imperial = boundary.isImperial)
        }
        // Remembered so a later skip reports the same permission state.
        lastPermission = permission
        // Marked spent before the request goes out, so the expired-challenge resubmit and any
        // later submit read a fresh nonce through currentStep.
        challengeSpent = true
        val body = submitBody(nonce, permission, fix, skipped)
        submitAttempt(body)
            .onSuccess { result ->
                when (result) {
                    is GeolocationSubmitResult.Advanced -> onResponse?.invoke(result.next)
                    is GeolocationSubmitResult.Attempt -> handleAttempt(result)
                }
            }
            .onFailure { error ->
                when {
                    // A 404 hands off to onUnsupported without setting an error or changing the
                    // screen.
                    error is ApiException && error.statusCode == 404 -> onUnsupported?.invoke()
                    // The single-use challenge expired: submit once more with a fresh one.
                    error is ApiException && error.errorCode == "geolocation_challenge_expired" && !isRetry ->
                        submit(permission, fix, skipped, isRetry = true)
                    else -> recoverFrom(error)
                }
            }
    }

    private suspend fun handleAttempt(attempt: GeolocationSubmitResult.Attempt) {
        val envelope = attempt.answer
        if (envelope.retryable == true) {
            val current = envelope.attempt ?: 1
            // Total attempts is the current attempt plus those left, e.g. attempt 2 with 1 left
            // gives 3. A missing attempt counts as 1 and missing attemptsLeft as 0, so max equals
            // current.
            val max = current + (envelope.attemptsLeft ?: 0)
            val canSkip = envelope.canSkip == true
            val imp = step?.isImperial == true
            // Without a loaded step, the default radius of a new GeolocationStep is shown.
            val geofenceRadiusM = step?.radiusM ?: GeolocationStep().radiusM
            _screen.value = when (envelope.outcome) {
                "outside_geofence", "in_blocked_area" -> LocationScreen.OutsideArea(envelope.place, envelope.availableAreas ?: emptyList(), canSkip, step?.supportUri)
                "denied" -> LocationScreen.AccessOff(false, settingsNeeded(false), canSkip)
                "restricted" -> LocationScreen.AccessOff(true, settingsNeeded(true), canSkip)
                // The timeout and unavailable outcomes reuse the permission strings and show a
                // stalled low-accuracy screen with no accuracy value.
                PERMISSION_TIMEOUT, PERMISSION_UNAVAILABLE -> LocationScreen.LowAccuracy(null, geofenceRadiusM, imp, current, max, noFix = true, canSkip = canSkip)
                "low_accuracy", "stale", "approximate", "accuracy_undetermined" -> LocationScreen.LowAccuracy(envelope.accuracyM, geofenceRadiusM, imp, current, max, canSkip = canSkip)
                "anonymizer_detected" -> LocationScreen.Vpn(canSkip)
                else -> intro()
            }
            return
        }
        val next = attempt.next
        if (next != null) {
            // A verified outcome keeps the next step until continueAfterVerified, so the verified
            // screen is shown first.
            if (envelope.outcome == OUTCOME_VERIFIED) {
                verifiedNext = next
                _screen.value = LocationScreen.Verified(
                    place = envelope.place,
                    accuracyM = envelope.accuracyM,
                    imperial = step?.isImperial == true,
                    checkedAtMillis = clock(),
                )
            } else {
                onResponse?.invoke(next)
            }
            return
        }
        // Not retryable and no next step: read the step again.
        if (refreshStep(recoverSession = true) != null) {
            _screen.value = returnTo
        }
    }

    /** After a failed submit, re-reads the step unless the connection failed; otherwise returns to the previous screen with an error. */
    private suspend fun recoverFrom(error: Throwable) {
        val recovery = StepRecovery.classify(error)
        // After a connection failure the step is not read again, since that read would fail the
        // same way.
        val recovered = if (recovery == StepRecovery.PostFailureOutcome.CONNECTION_FAILED) {
            null
        } else {
            readStep(recovery == StepRecovery.PostFailureOutcome.RECOVER_SESSION)
        }
        // A fresh read that is no longer the geolocation step, or lacks its configuration, has
        // already fired onComplete or onUnsupported, so no error is shown. An adopted geolocation
        // step falls through to the error below.
        if (recovered != null && applyFreshStep(recovered) == null) return
        _screen.value = returnTo
        // Failures that are not ApiException, such as a missing session token, are reported as
        // connection errors.
        _error.value = if (recovery == StepRecovery.PostFailureOutcome.CONNECTION_FAILED || error !is ApiException) {
            LocationError.Connection
        } else {
            LocationError.Server(error.message)
        }
    }

    /** Re-reads the current step; null when the read failed (error state set) or the step is no longer usable. */
    private suspend fun refreshStep(recoverSession: Boolean): GeolocationStep? {
        val data = readStep(recoverSession)
        // A null read is shown as a connection error on the screen saved in returnTo.
        if (data == null) {
            _screen.value = returnTo
            _error.value = LocationError.Connection
            return null
        }
        return applyFreshStep(data)
    }

    /** Routes a fresh step read: adopts the geolocation step, or reports completion and returns null otherwise. */
    private fun applyFreshStep(data: SessionStepData): GeolocationStep? {
        // Any other current step means geolocation is finished, and the caller gets that step.
        if (data.currentStep != SessionCurrentStep.GEOLOCATION) {
            onComplete?.invoke(data.currentStep)
            return null
        }
        val boundary = data.geolocation
        if (boundary == null) {
            // Geolocation step without its configuration.
            step = null
            onUnsupported?.invoke()
            return null
        }
        step = boundary
        // A newly adopted step brings its own nonce, so it is usable for the next submit.
        challengeSpent = false
        return boundary
    }

    /** Whether only the system settings page can change the outcome. */
    private fun settingsNeeded(restricted: Boolean): Boolean =
        if (restricted) !device.servicesEnabled() else device.promptBlocked()

    private fun intro(): LocationScreen.Intro = LocationScreen.Intro(canSkip = step?.allowSkip == true)

    /**
     * Builds the submit body. `source` and `flags.is_mock` are added for a submitted fix,
     * and `consent` is attached only once the consent affordance was tapped. The consent
     * `locale` lives inside the consent object.
     */
    internal fun submitBody(
        nonce: String,
        permission: String,
        fix: LocationFix?,
        skipped: Boolean,
    ): Map<String, Any?> {
        val body = mutableMapOf<String, Any?>(
            "nonce" to nonce,
            "permission" to permission,
            "position" to fix?.let { positionOf(it) },
            "platform" to PLATFORM,
            "sdk_version" to SDK_VERSION,
            "os_version" to Build.VERSION.RELEASE,
        )
        if (fix != null) {
            body["source"] = fix.provider
            // The flags object is sent only when the mock state is known.
            fix.isMock?.let { body["flags"] = mapOf("is_mock" to it) }
        }
        // Present only after share() has been called; the timestamp is that tap in UTC.
        consentAtMillis?.let {
            body["consent"] = mapOf(
                "version" to CONSENT_VERSION,
                "locale" to DiditSdk.languageCode,
                "accepted_at" to iso8601(it),
            )
        }
        // The key is left out entirely when not skipping.
        if (skipped) body["skipped"] = true
        return body
    }

    private fun positionOf(fix: LocationFix): Map<String, Any?> {
        val position = mutableMapOf<String, Any?>(
            "latitude" to fix.latitude,
            "longitude" to fix.longitude,
        )
        // accuracy_m is only ever sent paired with its confidence label.
        fix.accuracyM?.let {
            position["accuracy_m"] = it.toDouble()
            position["accuracy_confidence"] = ACCURACY_CONFIDENCE
        }
        position["measured_at"] = iso8601(fix.fixTimeMs)
        fix.monotonicTimeMs?.let { position["elapsed_realtime_ms"] = it }
        fix.altitudeM?.let { position["altitude_m"] = it }
        fix.speedMps?.let { position["speed_mps"] = it.toDouble() }
        fix.bearingDeg?.let { position["heading_deg"] = it.toDouble() }
        return position
    }

    companion object {
        const val PERMISSION_DENIED = "denied"
        const val PERMISSION_TIMEOUT = "timeout"
        const val PERMISSION_RESTRICTED = "restricted"
        const val PERMISSION_UNAVAILABLE = "unavailable"
        const val PERMISSION_DISMISSED = "dismissed"
        const val PERMISSION_NOT_REQUESTED = "not_requested"
        const val OUTCOME_VERIFIED = "verified"
        const val PLATFORM = "android"
        const val CONSENT_VERSION = "1"
        private const val SDK_VERSION = "4.16.2"
        private const val ACCURACY_CONFIDENCE = "p68"

        private fun iso8601(millis: Long): String {
            // A new formatter on each call, since SimpleDateFormat keeps mutable state and is not
            // thread-safe. For example, 0 formats as 1970-01-01T00:00:00.000Z.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(Date(millis))
        }

        internal suspend fun readCurrentStep(refresh: Boolean): SessionStepData? =
            if (refresh) {
                // Session-recovery reads go through the refresh path; ordinary reads only fetch a
                // new challenge.
                StepRecovery.refreshCurrentStepUntilSuccess("geolocation_submit")
            } else {
                StepRecovery.fetchCurrentStep("geolocation_new_challenge")
            }

        private suspend fun submitToBackend(body: Map<String, Any?>): Result<GeolocationSubmitResult> {
            // Fails before any network call when there is no session token or no application
            // context.
            val token = ApiClient.INSTANCE.sessionToken
                ?: return Result.failure(IllegalStateException("No session token"))
            val context = DiditSdk.applicationContext
                ?: return Result.failure(IllegalStateException("SDK not initialized"))
            // The network call runs on the IO dispatcher, whatever dispatcher the scope uses.
            return withContext(Dispatchers.IO) {
                VerificationApi.geolocationSubmit(
                    token,
                    body,
                    DeviceIdentifier.getDeviceId(context),
                )
            }
        }
    }
}
