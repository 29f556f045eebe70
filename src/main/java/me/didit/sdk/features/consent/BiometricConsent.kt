package me.didit.sdk.features.consent

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.network.SdkUserAgent
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.VerificationApi
import me.didit.sdk.core.utils.DeviceIdentifier
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.models.session.SessionStepData

/**
 * The **Biometric Data Consent** step — a free-standing, gate-style submit.
 *
 * Records the user's decision and, when declining, ends the session with the
 * next step returned in the response.
 *
 * The policy URL comes from the server-delivered [BiometricConsentBlock]
 * when present.
 */
internal object BiometricConsent {

    /** The decisions that can be recorded. */
    const val OUTCOME_GIVEN = "given"
    /**
     * Compared by exact string in settle and recover; any other value is still sent, and a
     * successful response then yields Given.
     */
    const val OUTCOME_DECLINED = "declined"

    /** Policy-wording version the user agreed to. */
    const val TEXT_VERSION = "bio-consent-2026-10-12"

    /** Shortest storage retention the copy may state, in months. */
    const val SHORTEST_RETENTION_MONTHS = 12

    /** Fallback policy URL, used when the session does not carry one. */
    const val PRIVACY_NOTICE_URL = "https://vendor.example/legal/biometric-data-policy"

    private val gson = Gson()

    /** `User-Agent` the SDK presents — the shared [SdkUserAgent] value. */
    internal val userAgent: String get() = SdkUserAgent.INSTANCE.value

    /**
     * Whether the consent gate should be shown — the block is required and no
     * decision has been recorded. A session with no block keeps the step hidden.
     */
    val isPending: Boolean
        get() = DiditSdk.sessionStepData?.biometricConsent?.isPending == true

    /**
     * The privacy-notice URL to surface — the server-delivered one when present
     * and not blank, else the fixed [PRIVACY_NOTICE_URL].
     */
    fun policyUrl(): String =
        DiditSdk.sessionStepData?.biometricConsent?.policyUrl
            ?.takeIf { it.isNotBlank() } ?: PRIVACY_NOTICE_URL

    /**
     * Records the user's biometric-data consent decision.
     *
     * Sends the `decision`, the [TEXT_VERSION], a SHA-256 of the rendered
     * [policyText], the locale, the user agent, the [policyUrl] and the current step.
     *
     * @param decision one of [OUTCOME_GIVEN] / [OUTCOME_DECLINED].
     * @param policyText the wording the user actually saw.
     */
    suspend fun submit(decision: String, policyText: List<String>): BiometricConsentResult {
        val token = ApiClient.INSTANCE.sessionToken
        val context = DiditSdk.applicationContext
        // Without a token or context no request is made; this is reported as a non-connection
        // failure.
        if (token == null || context == null) return BiometricConsentResult.Failed(connection = false)

        // Values may be null: step is null when no step data is loaded.
        val data = mapOf<String, Any?>(
            "decision" to decision,
            "text_version" to TEXT_VERSION,
            // SHA-256 of the rendered wording — evidence of exactly which text
            // was agreed without storing it.
            "text_hash" to EventService.sha256Hash(
                policyText.joinToString("\n").toByteArray(Charsets.UTF_8),
            ),
            "locale" to DiditSdk.getLanguageCode(),
            "user_agent" to userAgent,
            "policy_url" to policyUrl(),
            "step" to DiditSdk.sessionStepData?.currentStepName,
        )

        // The network call runs on the IO dispatcher, so callers may invoke submit from the main
        // thread.
        val result = withContext(Dispatchers.IO) {
            VerificationApi.biometricConsentSubmit(
                sessionToken = token,
                body = data,
                deviceId = DeviceIdentifier.getDeviceId(context),
                userAgent = userAgent,
            )
        }

        return result.fold(
            onSuccess = { settle(decision, it) },
            // Read the session back instead of reporting failure outright.
            onFailure = { recover(decision, it) },
        )
    }

    /**
     * Decide the [BiometricConsentResult] from a decodable 2xx. On a decline
     * the next workflow step is taken from the response ([NextStepResponse])
     * when it carries one, else a terminal declined status is used.
     */
    private fun settle(decision: String, json: JsonObject): BiometricConsentResult {
        // Keep the in-memory block consistent so `isPending` reflects the decision.
        DiditSdk.sessionStepData?.let { data ->
            DiditSdk.updateSessionStepData(
                data.withUpdatedBiometricConsent(
                    (data.biometricConsent ?: BiometricConsentBlock(required = true))
                        .copy(status = decision),
                ),
            )
        }
        // Only a decline ends the session here; the block update above has already run for either
        // decision.
        if (decision == OUTCOME_DECLINED) {
            // Without a next_step field the response is not deserialized; a synthetic finished
            // step with DECLINED status is used instead.
            val end = json.takeIf { it.has("next_step") }
                ?.let { gson.fromJson(it, NextStepResponse::class.java) }
                ?: finished(SessionStatus.DECLINED)
            return BiometricConsentResult.Ended(end)
        }
        return BiometricConsentResult.Given
    }

    /**
     * A synthetic terminal [NextStepResponse] for a session end without a
     * response to deserialize.
     */
    private fun finished(status: SessionStatus) = NextStepResponse(
        valid = true,
        nextStep = SessionCurrentStep.FINISHED.value,
        status = status.jsonValue,
    )

    /**
     * Turns a failed submit into a result by reading the session back;
     * reports [BiometricConsentResult.Given] only when a "given" decision is
     * no longer pending, and [BiometricConsentResult.Failed] otherwise.
     */
    private suspend fun recover(decision: String, error: Throwable): BiometricConsentResult {
        // Connection failures skip the read-back entirely; every other classification goes on to
        // fetch the session.
        if (StepRecovery.classify(error) == StepRecovery.PostFailureOutcome.CONNECTION_FAILED) {
            return BiometricConsentResult.Failed(connection = true)
        }
        if (SdkLogger.isEnabled) {
            Log.w(
                "IdentitySDK",
                "[BiometricConsent] Submit failed, reading the session back: ${error.message}",
            )
        }
        // A null step leaves the outcome unknown, so it is reported as a non-connection failure.
        val step = StepRecovery.fetchCurrentStep("biometric_consent")
            ?: return BiometricConsentResult.Failed(connection = false)
        // Any final status counts, not only a decline; that status is carried into the synthetic
        // finished step.
        if (step.status.isFinal) {
            // The session ended — that is the answer.
            return BiometricConsentResult.Ended(finished(step.status))
        }
        val recorded = step.biometricConsent
        // Only a given decision is recovered as success; a failed decline always reports Failed,
        // even if the server recorded it. A missing block counts as not pending.
        if (decision == OUTCOME_GIVEN && (recorded == null || !recorded.isPending)) {
            return BiometricConsentResult.Given
        }
        return BiometricConsentResult.Failed(connection = false)
    }
}
