package me.didit.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import java.lang.ref.WeakReference
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.VerificationApiService
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.ui.screens.StartFailure

/**
 * What the public [DiditSdk] calls do: keeps the host's callback, creates the session from the
 * workflow, shows the SDK's host Activity and hands the result back.
 */
internal object DiditSdkInternal {

    private const val TAG = "DiditSDK"

    /** The SDK's host Activity (start screens and the verification flow). */
    const val HOST_ACTIVITY = "me.didit.sdk.ui.DiditVerificationActivity"

    private var callback: DiditVerificationCallback? = null
    private var vendorData: String? = null
    private var workflowId: String? = null

    /** Pre-fill data the host passed; the session creation request carries it (`contact_details`). */
    var contactDetails: ContactDetails? = null
        private set

    private var host: WeakReference<Activity>? = null
    private var watching = false

    fun startVerification(
        context: Context,
        callback: DiditVerificationCallback,
        configuration: Configuration,
        vendorData: String,
        contactDetails: ContactDetails?,
    ) {
        SdkLogger.isEnabled = configuration.loggingEnabled
        this.callback = callback
        this.vendorData = vendorData
        this.contactDetails = contactDetails
        // The public call has no workflow parameter: the workflow comes from ApiConfig.
        this.workflowId = ApiConfig.workflowId
        DiditSdk.resetSession()
        DiditSdk.begin(configuration)
        ApiClient.INSTANCE.initialize(context)
        DiditSdk.apiService = ApiClient.INSTANCE.createService(VerificationApiService::class.java)
        DiditSdk.showsStartScreens = true
        DiditSdk._state.value = DiditSdkState.CreatingSession
        showHost(context)
        start()
    }

    private fun start() {
        val workflow = workflowId
        val data = vendorData
        if (workflow.isNullOrBlank() || data == null) {
            DiditSdk.handleError("No workflow to start from", failure = StartFailure.REFUSED)
            return
        }
        DiditSdk.createSessionAndStart(data, workflow)
    }

    /** The start screen's retry: creates the session again with the same data. */
    fun retryStart() {
        DiditSdk._startFailure.value = null
        DiditSdk._state.value = DiditSdkState.CreatingSession
        start()
    }

    /** Shows the flow again for the session already created. */
    fun presentVerificationFlow(context: Context, callback: DiditVerificationCallback, configuration: Configuration) {
        SdkLogger.isEnabled = configuration.loggingEnabled
        this.callback = callback
        DiditSdk.begin(configuration)
        // No start screens here: a failure goes straight to the callback.
        DiditSdk.showsStartScreens = false
        if (DiditSdk.sessionToken == null || DiditSdk.sessionStepData == null) {
            val message = "No verification session to present"
            DiditSdk.handleError(message, VerificationError.Unknown(message))
            return
        }
        showHost(context)
    }

    fun cancelVerification() {
        if (callback != null || host?.get() != null) handleCancellation()
    }

    fun clearSession() {
        DiditSdk.resetSession()
        DiditSdk._state.value = DiditSdkState.Idle
    }

    /** Delivers [result] to the host's callback once and closes the SDK's screens. */
    fun completeVerification(result: VerificationResult) {
        if (SdkLogger.isEnabled) Log.i(TAG, "[DiditSdk] Verification finished: $result")
        val cb = callback
        callback = null
        DiditSdk._state.value = DiditSdkState.Idle
        closeHost()
        cb?.onResult(result)
    }

    /** Hands over the retry-blocked failure parked while the start screens showed its reset time. */
    fun consumeBlockedResult(): VerificationResult? {
        val result = DiditSdk.blockedResult
        DiditSdk.blockedResult = null
        return result
    }

    /** Closes the SDK's screens without calling back. */
    fun dismissWithoutResult() {
        callback = null
        DiditSdk._state.value = DiditSdkState.Idle
        closeHost()
    }

    /**
     * A failed start shows on the start screens (with [failure] and a retry); once the flow runs,
     * or without start screens, the verification ends with [error].
     */
    fun handleError(message: String, error: VerificationError, failure: StartFailure?) {
        if (SdkLogger.isEnabled) Log.e(TAG, "[DiditSdk] Error: $message")
        if (DiditSdk.showsStartScreens && DiditSdk._state.value != DiditSdkState.Ready) {
            // Without a status code the start failed on the way (StartFailure.of(null) = NETWORK).
            DiditSdk._startFailure.value = failure ?: StartFailure.Companion.of(null)
            DiditSdk._state.value = DiditSdkState.Error(message)
        } else {
            DiditSdk._state.value = DiditSdkState.Error(message)
            completeVerification(VerificationResult.Failed(cause = error, session = currentSession()))
        }
    }

    fun handleCancellation() {
        completeVerification(VerificationResult.Cancelled(currentSession()))
    }

    private fun currentSession(): SessionData? =
        DiditSdk.sessionId?.let { SessionData(sessionId = it, status = VerificationStatus.PENDING) }

    private fun showHost(context: Context) {
        watchHost(context)
        val intent = Intent().setClassName(context.packageName, HOST_ACTIVITY)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun closeHost() {
        host?.get()?.takeIf { !it.isFinishing }?.finish()
        host = null
    }

    /** Keeps a weak reference to the host Activity while it lives, so the SDK can close it. */
    private fun watchHost(context: Context) {
        if (watching) return
        val app = context.applicationContext as? Application ?: return
        watching = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity.javaClass.name == HOST_ACTIVITY) host = WeakReference(activity)
            }
            override fun onActivityDestroyed(activity: Activity) {
                if (host?.get() === activity) host = null
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
