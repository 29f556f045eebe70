package me.didit.sdk

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.didit.sdk.core.localization.CopyOverrideContext
import me.didit.sdk.core.localization.CopyOverrides
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.core.network.VerificationApiService
import me.didit.sdk.core.utils.DeviceIdentifier
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.signature.SignatureApiKt
import me.didit.sdk.features.document.camera.CameraChoiceKind
import me.didit.sdk.models.SessionCreationPayload
import me.didit.sdk.models.session.EventFlowStep
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.ui.screens.StartFailure

/**
 * Didit Identity Verification SDK.
 *
 * The main SDK object for performing identity verification. Use this to start
 * verification sessions and handle results.
 */
object DiditSdk {

    private const val TAG = "DiditSDK"

    /**
     * SupervisorJob keeps one failed launch from cancelling later ones. With Main, state writes
     * and handleError calls from these coroutines run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    internal var applicationContext: Context? = null
    var configuration: Configuration? = null
        private set
    internal var apiService: VerificationApiService? = null
    var sessionToken: String? = null
        private set
    @get:JvmName("getSessionStepData\$sdk_core_release")
    var sessionStepData: SessionStepData? = null
        private set
    internal val _state = MutableStateFlow<DiditSdkState>(DiditSdkState.Idle)
    internal val state: StateFlow<DiditSdkState> = _state.asStateFlow()
    /** Why the last start failed (network, server, refused), shown on the start screen. */
    internal val _startFailure = MutableStateFlow<StartFailure?>(null)
    internal val startFailure: StateFlow<StartFailure?> = _startFailure.asStateFlow()
    /**
     * Reset time parsed from retryResetsAt for a retry-blocked user. It stays null unless a
     * blocked result is parked.
     */
    internal val _triesUsedUpUntil = MutableStateFlow<Long?>(null)
    internal val triesUsedUpUntil: StateFlow<Long?> = _triesUsedUpUntil.asStateFlow()
    internal var showsStartScreens: Boolean = false
    /**
     * Holds a retry-blocked failure while start screens show the reset time. It is null otherwise.
     */
    internal var blockedResult: VerificationResult? = null

    /** Bumped for every new session, so work started for an earlier one can tell it is stale. */
    private val sessionGeneration = java.util.concurrent.atomic.AtomicLong(0)
    /** The camera the user last switched to, per capture kind, for this process. */
    private val chosenCameras = java.util.concurrent.ConcurrentHashMap<CameraChoiceKind, String>()

    val sessionId: String? get() = sessionStepData?.sessionId

    /** The flow's language: the configured one, else the device's. */
    val languageCode: String
        get() = (configuration?.languageLocale ?: SupportedLanguage.fromDeviceLocale()).code

    internal val sdkLocale: java.util.Locale get() = java.util.Locale.forLanguageTag(languageCode)

    /** The application context with the flow's language, for strings read outside composition. */
    val localizedContext: Context?
        get() = applicationContext?.let(::localized)

    /** [context] with the flow's language, whose strings read the session's copy overrides first. */
    internal fun localized(context: Context): Context {
        val config = android.content.res.Configuration(context.resources.configuration)
        config.setLocale(sdkLocale)
        return CopyOverrideContext(context.createConfigurationContext(config))
    }

    fun getSessionStepData(): SessionStepData? = sessionStepData

    fun getApplicationContext(): Context? = applicationContext

    @JvmName("configurationValue")
    fun getConfiguration(): Configuration? = configuration

    @JvmName("sessionTokenValue")
    fun getSessionToken(): String? = sessionToken

    @JvmName("languageCodeValue")
    fun getLanguageCode(): String = languageCode

    internal fun currentSessionGeneration(): Long = sessionGeneration.get()

    /** Replaces the session's step data after a step answered with new data. */
    internal fun updateSessionStepData(data: SessionStepData) {
        sessionStepData = data
    }

    /** Re-reads the session's current step from the server; null when it could not be read. */
    internal suspend fun refreshSessionStepData(): SessionStepData? {
        val raw = runCatching { apiService?.getSessionStep(languageCode) }
            .onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }
            .getOrNull() ?: return null
        val data = raw.body()?.takeIf { raw.isSuccessful } ?: return null
        return SessionStepData.from(data).also { sessionStepData = it }
    }

    /** The step session events are reported under, or null outside a flow step. */
    internal fun getEventFlowStep(): EventFlowStep? = sessionStepData?.eventFlowStep(null)

    internal fun getChosenCameraId(kind: CameraChoiceKind): String? = chosenCameras[kind]

    internal fun rememberChosenCamera(kind: CameraChoiceKind, id: String) {
        chosenCameras[kind] = id
    }

    /**
     * Switches the flow's language, with the session's copy overrides for it (as the flow applies
     * them when the session loads); screens pick it up when they are recreated.
     */
    fun updateLanguage(language: SupportedLanguage) {
        configuration = (configuration ?: Configuration.DEFAULT).copy(languageLocale = language)
        sessionStepData?.let { CopyOverrides.apply(it.whiteLabel?.copyOverrides, language, it.whiteLabel?.appName, it.features) }
    }

    /** Starts again after a failed start (the start screen's retry). */
    internal fun retryStart() {
        DiditSdkInternal.retryStart()
    }

    /** Keeps the settings of a verification being started. */
    internal fun begin(configuration: Configuration) {
        this.configuration = configuration
        _startFailure.value = null
        _triesUsedUpUntil.value = null
        blockedResult = null
    }

    /** Forgets the session: token, step data and the parked state. */
    internal fun resetSession() {
        sessionToken = null
        sessionStepData = null
        blockedResult = null
        _triesUsedUpUntil.value = null
        _startFailure.value = null
        sessionGeneration.incrementAndGet()
        me.didit.sdk.core.network.ApiClient.INSTANCE.setSessionToken(null)
    }

    /**
     * Set the Application context for device fingerprinting.
     *
     * Example:
     * ```kotlin
     * // MyApplication.kt
     * class MyApplication : Application() {
     *     override fun onCreate() {
     *         super.onCreate()
     *         DiditSdk.setContext(this)
     *     }
     * }
     * ```
     */
    @JvmStatic
    fun setContext(context: Context) {
        // Only the application context is kept, so a passed Activity is not retained.
        applicationContext = context.applicationContext
    }

    /**
     * Start a verification from a backend workflow.
     *
     * @param context The Android context (Activity preferred)
     * @param callback The callback to receive verification results
     * @param configuration The SDK configuration
     * @param vendorData Your unique identifier for the user
     * @param contactDetails Optional pre-fill data (email and/or phone)
     */
    @JvmStatic
    @JvmOverloads
    fun startVerification(
        context: Context,
        callback: DiditVerificationCallback,
        configuration: Configuration,
        vendorData: String,
        contactDetails: ContactDetails? = null
    ) {
        DiditSdkInternal.startVerification(context, callback, configuration, vendorData, contactDetails)
    }

    /**
     * Present the verification flow UI.
     *
     * @param context The Android context (Activity preferred)
     * @param callback The callback to receive verification results
     * @param configuration The SDK configuration
     */
    @JvmStatic
    fun presentVerificationFlow(
        context: Context,
        callback: DiditVerificationCallback,
        configuration: Configuration
    ) {
        DiditSdkInternal.presentVerificationFlow(context, callback, configuration)
    }

    /**
     * Cancel the current verification.
     */
    @JvmStatic
    fun cancelVerification() {
        DiditSdkInternal.cancelVerification()
    }

    /**
     * Clear session data.
     */
    @JvmStatic
    fun clearSession() {
        DiditSdkInternal.clearSession()
    }

    // ============ Internal step-controller methods ============

    /**
     * Complete the verification process and notify the callback.
     */
    internal fun completeVerification(result: VerificationResult) {
        DiditSdkInternal.completeVerification(result)
    }

    internal fun consumeBlockedResult(): VerificationResult? =
        DiditSdkInternal.consumeBlockedResult()

    internal fun dismissWithoutResult() {
        DiditSdkInternal.dismissWithoutResult()
    }

    fun handleError(message: String, error: VerificationError = VerificationError.Unknown(), failure: StartFailure? = null) {
        DiditSdkInternal.handleError(message, error, failure)
    }

    internal fun handleCancellation() {
        DiditSdkInternal.handleCancellation()
    }

    // ============ Session creation (internal) ============

    /**
     * Create a session from the Didit API, then start the flow.
     */
    internal fun createSessionAndStart(vendorData: String, workflowId: String) {
        scope.launch {
            try {
                // setContext must have been called first, or creation fails here.
                val ctx = applicationContext ?: run {
                    handleError("Application context not available")
                    return@launch
                }

                val deviceId = DeviceIdentifier.getDeviceId(ctx)
                // Without a configured language, the device locale picks the language.
                val lang = configuration?.languageLocale?.code
                    ?: me.didit.sdk.core.localization.SupportedLanguage.fromDeviceLocale().code
                val deviceData = DeviceIdentifier.makePayloadOnIo(ctx)

                val payload = SessionCreationPayload(
                    contactDetails = DiditSdkInternal.contactDetails,
                    vendorData = vendorData,
                    lang = lang,
                    deviceId = deviceId,
                    deviceData = deviceData
                )

                val workflowUrl = me.didit.sdk.core.network.ApiConfig.url(
                    me.didit.sdk.core.network.ApiConfig.Endpoints.workflowSession(workflowId)
                )

                if (SdkLogger.isEnabled) {
                    Log.i(TAG, "[createSession] POST $workflowUrl")
                    Log.d(TAG, "[createSession] Payload: lang=$lang, vendorData=$vendorData")
                }

                // A null apiService gives null here and fails the start, not a crash.
                val raw = apiService?.createSession(workflowUrl, deviceId, payload)
                if (raw == null) {
                    handleError("API service not available"); return@launch
                }

                if (raw.isSuccessful) {
                    val data = raw.body() ?: run {
                        handleError("Empty response from server"); return@launch
                    }

                    // Check if user is retry-blocked — if so, skip handler and finish directly
                    if (data.canRetry == false && data.status in setOf("Declined", "Expired", "Abandoned", "Kyc Expired")) {
                        if (SdkLogger.isEnabled) {
                            Log.w(TAG, "[createSession] User is retry-blocked (status: ${data.status}, attempts: ${data.retryAttemptsUsed}/${data.maxRetryAttempts})")
                        }
                        val result = VerificationResult.Failed(
                            cause = VerificationError.RetryBlocked,
                            session = SessionData(sessionId = data.sessionId, status = VerificationStatus.DECLINED)
                        )
                        // Set before the branch, so both the parked and the completed paths leave
                        // the SDK in Error.
                        _state.value = DiditSdkState.Error("Maximum verification attempts reached")

                        // Keep the failure for the start screens when the reset time can be
                        // parsed; otherwise finish with the failure.
                        val tryAgainAtMillis = SignatureApiKt.parseServerTime(data.retryResetsAt)
                        // With start screens shown and a parseable reset time, the failure is
                        // parked for consumeBlockedResult and the callback is not called yet.
                        // Otherwise it completes at once.
                        if (showsStartScreens && tryAgainAtMillis != null) {
                            blockedResult = result
                            _triesUsedUpUntil.value = tryAgainAtMillis
                        } else {
                            completeVerification(result)
                        }
                        return@launch
                    }

                    // The token is stored here and on ApiClient before the step is fetched.
                    // getSessionStep takes only the language, so it must get the session from
                    // elsewhere.
                    sessionToken = data.sessionToken
                    sessionGeneration.incrementAndGet()
                    me.didit.sdk.core.network.ApiClient.INSTANCE.setSessionToken(data.sessionToken)

                    // If the context was cleared meanwhile, this throws IllegalStateException. The
                    // generic catch below reports that as NetworkError.
                    val sdkCtx = checkNotNull(applicationContext)
                    me.didit.sdk.core.appcheck.AppCheckProvider.INSTANCE.warmUp(sdkCtx)

                    if (SdkLogger.isEnabled) {
                        Log.i(TAG, "[createSession] Success - session: ${data.sessionId}")
                    }

                    // Inline session step data from the response (no second API call needed)
                    if (data.sessionStep != null) {
                        // The white label is applied before the state becomes Ready, so anything
                        // observing Ready already sees the theme.
                        sessionStepData = SessionStepData.from(data.sessionStep)
                        GeolocationManager.update(sessionStepData?.detectedCountry)

                        sessionStepData?.whiteLabel?.let { whiteLabel ->
                            if (SdkLogger.isEnabled) {
                                Log.d(TAG, "Applying white label (optimized): isActive=${whiteLabel.isActive}, appName=${whiteLabel.appName}")
                            }
                            me.didit.sdk.ui.theme.ThemeManager.applyWhiteLabel(whiteLabel)
                        }

                        _state.value = DiditSdkState.Ready
                        if (SdkLogger.isEnabled) {
                            Log.i(TAG, "Session step loaded (optimized): ${sessionStepData?.currentStep}")
                        }
                        // Report captures left stale by a previous process death
                        me.didit.sdk.core.network.EventService.reportStaleCaptureCrash()
                    } else {
                        // Fallback: session response had no inline step
                        _state.value = DiditSdkState.Loading
                        // This launches its own coroutine, and this one ends right after.
                        fetchSessionStep()
                    }
                } else {
                    // The error body is read once here and reused for logging and parsing.
                    val errorMessage = raw.errorBody()?.string() ?: "Unknown error"
                    val statusCode = raw.code()

                    if (SdkLogger.isEnabled) {
                        Log.e(TAG, "[createSession] Failed with status $statusCode - Response: $errorMessage")
                    }

                    var detail: String? = null
                    // The message is taken from "detail", then "message", then "error". Non-JSON,
                    // a non-object or a non-string field leaves detail null, and the raw body is
                    // used with the status code.
                    try {
                        val errorJson = com.google.gson.JsonParser.parseString(errorMessage).asJsonObject
                        detail = errorJson.get("detail")?.asString
                            ?: errorJson.get("message")?.asString
                            ?: errorJson.get("error")?.asString
                    } catch (e: Exception) {
                        // Use raw error if parsing fails
                    }

                    handleError(
                        detail ?: "Failed to create session ($statusCode): $errorMessage",
                        failure = StartFailure.Companion.of(statusCode)
                    )
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so a cancelled scope is not reported as a network error.
                throw e // Re-throw coroutine cancellation
            } catch (e: Exception) {
                if (SdkLogger.isEnabled) Log.e(TAG, "Failed to create session: ${e.message}")
                // A null exception message falls back to "Network error". Any non-cancellation
                // exception is reported as NetworkError.
                handleError("${e.message ?: "Network error"}", VerificationError.NetworkError)
            }
        }
    }

    /**
     * Fetch the session step data from the Didit API.
     */
    private fun fetchSessionStep() {
        scope.launch {
            try {
                // The same language fallback as session creation, so both requests use one
                // language.
                val lang = configuration?.languageLocale?.code ?: SupportedLanguage.fromDeviceLocale().code

                if (SdkLogger.isEnabled) Log.d(TAG, "Fetching session step with lang=$lang")

                val raw = apiService?.getSessionStep(lang)
                if (raw == null) {
                    handleError("API service not available"); return@launch
                }

                if (raw.isSuccessful) {
                    val data = raw.body() ?: run {
                        handleError("Empty response from server"); return@launch
                    }

                    sessionStepData = SessionStepData.from(data)
                    GeolocationManager.update(sessionStepData?.detectedCountry)

                    sessionStepData?.whiteLabel?.let { whiteLabel ->
                        if (SdkLogger.isEnabled) Log.d(TAG, "Applying white label: isActive=${whiteLabel.isActive}, appName=${whiteLabel.appName}")
                        me.didit.sdk.ui.theme.ThemeManager.applyWhiteLabel(whiteLabel)
                    }

                    _state.value = DiditSdkState.Ready
                    if (SdkLogger.isEnabled) Log.i(TAG, "Session step loaded: ${sessionStepData?.currentStep}")
                    // Same as the optimized path — report stale captures from a previous process death
                    me.didit.sdk.core.network.EventService.reportStaleCaptureCrash()
                } else {
                    val errorMessage = raw.errorBody()?.string() ?: "Unknown error"
                    val statusCode = raw.code()

                    // A 403 on the step fetch is reported as an expired session. Other codes keep
                    // the generic API error.
                    if (statusCode == 403) {
                        handleError("Session expired", VerificationError.SessionExpired, StartFailure.Companion.of(statusCode))
                    } else {
                        handleError("API error ($statusCode): $errorMessage", failure = StartFailure.Companion.of(statusCode))
                    }
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so a cancelled scope is not reported as a network error.
                throw e // Re-throw coroutine cancellation
            } catch (e: Exception) {
                if (SdkLogger.isEnabled) Log.e(TAG, "Failed to fetch session step: ${e.message}")
                handleError("${e.message ?: "Network error"}", VerificationError.NetworkError)
            }
        }
    }
}
