package me.didit.sdk.transactions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.core.wallet.WalletOwnershipLauncherLoader

/**
 * Holds one action lock for the whole process. All state here is touched from the Main-dispatcher
 * scope or from activity lifecycle callbacks.
 */
internal object TransactionActionLauncher {

    /**
     * Polling covers at most 10 × 1500 ms = 15 s after the poll starts.
     */
    private const val POLL_INTERVAL_MS = 1500L
    private const val POLL_ATTEMPTS = 10

    // Long-lived scope for opening actions and polling their outcome.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // The transaction whose action is currently in progress. While it is set,
    // further actions are not launched; their results are only forwarded.
    private var activeTransactionId: String? = null

    private var returnWatcher: Application.ActivityLifecycleCallbacks? = null

    fun launch(
        result: DiditTransactionResult,
        transactionToken: String,
        baseUrl: String,
        options: DiditTransactionOptions,
    ) {
        val action = result.actionRequired ?: return

        if (activeTransactionId != null) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[TransactionActionLauncher] Action already in progress for " +
                        "$activeTransactionId; ignoring auto-launch for ${result.transactionId}")
            }
            options.onTransactionUpdated?.invoke(result)
            return
        }
        // The lock is taken before either branch, so every path below must end in finishAction(),
        // either directly or through beginPoll.
        activeTransactionId = result.transactionId

        val widgetToken = widgetToken(action)

        // Native wallet ownership runs in-app when a launcher is available; it
        // needs only the context, the widget token and the base URL.
        val context = DiditSdk.getApplicationContext()
        // If no launcher can be created, control falls through to the external browser path.
        if (options.useNativeWalletOwnership &&
            action.type == "wallet_ownership" &&
            widgetToken != null &&
            context != null
        ) {
            val launcher = WalletOwnershipLauncherLoader.create()
            if (launcher != null) {
                launcher.present(context, widgetToken, baseUrl) { _ ->
                    // Poll either way, whatever the native flow reports.
                    beginPoll(result, transactionToken, baseUrl, options)
                }
                // The lock stays held until the poll started by the native callback releases it.
                return
            }
        }

        // Otherwise open the action's URL outside the app.
        scope.launch {
            openExternally(action, result, transactionToken, baseUrl, options)
        }
    }

    /**
     * Polls the transaction until its action is no longer required or its status
     * changes, or until [POLL_ATTEMPTS] run out. Failed fetches are skipped. The
     * action lock is released in every case and the latest result, if any, is
     * delivered to the options' update callback.
     */
    private fun beginPoll(
        initial: DiditTransactionResult,
        transactionToken: String,
        baseUrl: String,
        options: DiditTransactionOptions,
    ) {
        scope.launch {
            var latest: DiditTransactionResult? = null
            repeat(POLL_ATTEMPTS) {
                // The delay comes before each fetch, so the first check happens 1.5 s after the
                // poll starts.
                delay(POLL_INTERVAL_MS)
                val updated = runCatching {
                    TransactionApi.fetch(baseUrl, transactionToken, initial.transactionId)
                }.getOrNull()

                if (updated != null) {
                    latest = updated
                    // Compared against the initial status, not the previous fetch, so any change
                    // since launch ends polling.
                    if (updated.actionRequired == null || updated.status != initial.status) {
                        finishAction()
                        options.onTransactionUpdated?.invoke(updated)
                        return@launch
                    }
                }
            }
            finishAction()
            // If every fetch failed, no callback fires, but the lock is still released.
            latest?.let { options.onTransactionUpdated?.invoke(it) }
        }
    }

    private fun openExternally(
        action: DiditTransactionActionRequired,
        result: DiditTransactionResult,
        transactionToken: String,
        baseUrl: String,
        options: DiditTransactionOptions,
    ) {
        val url = action.url
        val context = DiditSdk.getApplicationContext()
        if (url == null || context == null) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[TransactionActionLauncher] Cannot open ${action.type}: missing ${if (url == null) "url" else "context"}")
            }
            // No poll will run on this path, so the lock is released here.
            finishAction()
            return
        }

        // Only ever hand an http(s) URL to an external browser.
        val uri = url.toUri()
        if (uri.scheme != "https" && uri.scheme != "http") {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[TransactionActionLauncher] Refusing to open non-http url: $url")
            }
            finishAction()
            return
        }

        // Prefer a Custom Tab; fall back to a plain view intent.
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            // The context is the application context, not an Activity, so starting an activity
            // from it needs NEW_TASK.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(context, uri)
        } catch (e: Exception) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e2: Exception) {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[TransactionActionLauncher] No browser available: ${e2.message}")
                }
                finishAction()
                return
            }
        }

        // Polling waits until the user comes back from the browser.
        watchForReturn(context) {
            beginPoll(result, transactionToken, baseUrl, options)
        }
    }

    /**
     * Calls [onReturn] once, when an activity resumes after the app was left.
     * Without an [Application] to watch, [onReturn] is called right away.
     */
    private fun watchForReturn(context: Context, onReturn: () -> Unit) {
        val app = context.applicationContext as? Application
        if (app == null) {
            onReturn()
            return
        }

        // Only one watcher is kept. Replacing it means the earlier watcher's onReturn never runs.
        returnWatcher?.let { app.unregisterActivityLifecycleCallbacks(it) }

        val watcher = object : Application.ActivityLifecycleCallbacks {
            private var leftScreen = false

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // A resume counts only after some activity has stopped, so a resume that comes
                // before leaving the app is ignored.
                if (leftScreen) {
                    // One-shot: stop watching before reporting the return.
                    app.unregisterActivityLifecycleCallbacks(this)
                    // The identity check keeps a newer watcher from being cleared.
                    if (returnWatcher === this) returnWatcher = null
                    onReturn()
                }
            }
            override fun onActivityStopped(activity: Activity) {
                leftScreen = true
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        returnWatcher = watcher
        app.registerActivityLifecycleCallbacks(watcher)
    }

    private fun finishAction() {
        activeTransactionId = null
    }

    /**
     * The widget token is the last non-blank path segment of the action's URL.
     */
    private fun widgetToken(action: DiditTransactionActionRequired): String? {
        val url = action.url ?: return null
        return url.toUri().pathSegments?.lastOrNull { it.isNotBlank() }
    }
}
