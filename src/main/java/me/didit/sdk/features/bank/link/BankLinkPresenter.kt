/*
 * Keeps at most one bank-link flow alive at a time in one process-wide object. present or resume
 * builds a fresh coordinator with its own scope, store and transport, records the caller's
 * callbacks, and opens the screen unless the coordinator already handed over a kept result. Every
 * coordinator callback carries its sender, and calls from any coordinator other than the current
 * one are dropped, so a replaced flow cannot reach the new caller. A presentation id that goes up
 * by one per flow lets the screen claim only the flow it was opened for.
 */
package me.didit.sdk.features.bank.link

import android.app.Activity
import android.content.Context
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.features.bank.link.ui.BankLinkActivity

/**
 * Process-wide owner of the bank-link **presentation**. The flow life-cycle, the callbacks
 * and the screen all run here, without holding an Activity reference.
 */
internal object BankLinkPresenter : BankLinkAnalyticsSink {

    /**
     * Fallback used by track only when no external analytics sink is set.
     */
    private val logging = LoggingBankLinkAnalytics()

    private var coordinator: BankLinkCoordinator? = null
    private var scope: CoroutineScope? = null
    private var store: BankLinkStore? = null
    private var onEvent: ((BankLinkEvent) -> Unit)? = null
    private var onResult: ((BankLinkResult) -> Unit)? = null
    private var close: (() -> Unit)? = null
    private var nextPresentationId = 0L
    /**
     * Id of the flow the screen may claim; matched by claimFlow and cleared whenever the flow ends
     * or is replaced.
     */
    private var activePresentationId: Long? = null
    /**
     * True only while present closes the flow it is replacing, so present or resume calls made
     * during that close return false instead of nesting.
     */
    private var replacing = false

    /**
     * Optional factories replacing the default transport and store.
     */
    @Volatile
    internal var transportFactory: ((Context, BankLinkLanguage) -> BankLinkTransport)? = null
    @Volatile
    internal var storeFactory: ((Context) -> BankLinkStore)? = null

    /**
     * Both entry points return false rather than opening the screen from an Activity that is
     * finishing or destroyed.
     */
    private fun canShowScreen(activity: Activity): Boolean =
        !activity.isFinishing && !activity.isDestroyed

    private fun newCoordinator(
        context: Context,
        language: SupportedLanguage,
        presentationId: Long,
    ): BankLinkCoordinator {
        // Each flow gets its own supervisor scope on the main thread, stored as the shared scope
        // so that finish or a replacement can cancel it.
        val streamScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope = streamScope
        val s = storeFactory?.invoke(context.applicationContext) ?: PrefsBankLinkStore(context.applicationContext)
        store = s
        val linkLanguage = BankLinkLanguage(language)
        // A factory receives the caller's context, while the default transport reads the request
        // language through a lambda at call time.
        val t: BankLinkTransport =
            transportFactory?.invoke(context, linkLanguage)
                ?: LinkBankApi(appId = context.packageName, explicitLanguage = { linkLanguage.requestCode })
        // bringToFront needs the coordinator it is passed to, so it reads this variable, which is
        // filled once construction returns; a call made during construction does nothing.
        var lateCoordinator: BankLinkCoordinator? = null
        val created = BankLinkCoordinator(
            transport = t,
            store = s,
            analytics = this,
            scope = streamScope,
            bringToFront = {
                lateCoordinator?.let { BankLinkActivity.bringToFront(context.applicationContext, it, presentationId) }
            },
            language = linkLanguage,
        )
        lateCoordinator = created
        coordinator = created
        return created
    }

    /**
     * Lets handleReturn persist a resume code when no flow has created a store yet; gives null
     * when the SDK has no application context.
     */
    private fun store(): BankLinkStore? = store ?: DiditSdk.applicationContext?.let {
        PrefsBankLinkStore(it.applicationContext).also { s -> store = s }
    }

    // -- live callbacks (called by the coordinator) ----------------------------------------------

    private fun finish(result: BankLinkResult, sender: BankLinkCoordinator) {
        // Shared state is cleared before any callback runs, so the close and result callbacks see
        // no active flow; the screen is closed, the scope cancelled, and only then is the result
        // delivered.
        if (sender !== coordinator) return
        val result_cb = onResult
        val close_cb = close
        val stream_scope = scope
        onEvent = null
        onResult = null
        close = null
        scope = null
        coordinator = null
        activePresentationId = null
        close_cb?.invoke()
        stream_scope?.cancel()
        result_cb?.invoke(result)
    }

    private fun onPresentEvent(event: BankLinkEvent, sender: BankLinkCoordinator) {
        if (sender !== coordinator) return
        onEvent?.invoke(event)
    }

    private fun onPresentResult(result: BankLinkResult, sender: BankLinkCoordinator) {
        finish(result, sender)
    }

    private fun onResumeEvent(event: BankLinkEvent, sender: BankLinkCoordinator) {
        if (sender !== coordinator) return
        onEvent?.invoke(event)
    }

    private fun onResumeResult(result: BankLinkResult, sender: BankLinkCoordinator) {
        finish(result, sender)
    }

    private fun closeFromPresent(sender: BankLinkCoordinator) {
        BankLinkActivity.close(sender)
    }

    private fun closeFromResume(sender: BankLinkCoordinator) {
        BankLinkActivity.close(sender)
    }

    fun present(
        activity: Activity,
        sessionToken: String,
        locale: Locale,
        language: SupportedLanguage,
        onEvent: (BankLinkEvent) -> Unit,
        onResult: (BankLinkResult) -> Unit,
    ): Boolean {
        val context = DiditSdk.applicationContext ?: return false
        // Returns false without an application context, with an unusable Activity, or while a
        // replacement is in progress.
        if (!canShowScreen(activity) || replacing) return false
        // Single-flow: a live attempt overrides, silently (no callback).
        coordinator?.let { existing ->
            val oldScope = scope
            val oldClose = close
            replacing = true
            try {
                // Closing the old flow may finish it through its own callback, which already
                // clears the state, hence the ownership check below.
                existing.close()
                // Clear only if this is still the owner.
                if (coordinator === existing) {
                    this.onEvent = null
                    this.onResult = null
                    close = null
                    scope = null
                    coordinator = null
                    activePresentationId = null
                    oldClose?.invoke()
                    oldScope?.cancel()
                }
            } finally {
                replacing = false
            }
        }
        // Ids start at 1, and each present or resume call that gets this far uses a new one.
        val presentationId = nextPresentationId + 1
        nextPresentationId = presentationId
        activePresentationId = presentationId
        val current = newCoordinator(context, language, presentationId)
        this.onEvent = onEvent
        this.onResult = onResult
        close = { closeFromPresent(current) }
        current.present(
            sessionToken,
            onEvent = { onPresentEvent(it, current) },
            onResult = { onPresentResult(it, current) },
        )
        // The screen is skipped when the coordinator handed over a kept result, or when the flow
        // finished or was replaced during present.
        if (!current.didHandOverKeptResult && current === coordinator) {
            BankLinkActivity.present(activity, locale, presentationId)
        }
        return true
    }

    fun resume(
        activity: Activity,
        locale: Locale,
        language: SupportedLanguage,
        onEvent: (BankLinkEvent) -> Unit,
        onResult: (BankLinkResult) -> Unit,
    ): Boolean {
        val context = DiditSdk.applicationContext ?: return false
        // Unlike present, resume never replaces a live flow; it returns false.
        if (!canShowScreen(activity) || replacing || coordinator != null) return false
        val presentationId = nextPresentationId + 1
        nextPresentationId = presentationId
        activePresentationId = presentationId
        val current = newCoordinator(context, language, presentationId)
        val stream_scope = scope
        this.onEvent = onEvent
        this.onResult = onResult
        close = { closeFromResume(current) }
        // When the coordinator cannot resume, the state is rolled back only if this flow still
        // owns it, the scope is cancelled, and neither caller callback is invoked here.
        if (
            !current.resume(
                { onResumeEvent(it, current) },
                { onResumeResult(it, current) },
            )
        ) {
            if (coordinator === current) {
                this.onEvent = null
                this.onResult = null
                close = null
                scope = null
                coordinator = null
                activePresentationId = null
            }
            stream_scope?.cancel()
            return false
        }
        if (!current.didHandOverKeptResult && current === coordinator) {
            BankLinkActivity.present(activity, locale, presentationId)
        }
        return true
    }

    /**
     * Gives false only for a URL that does not parse; a resume code goes to the running flow or is
     * saved for a later resume, and any other return only notifies a running flow.
     */
    fun handleReturn(url: String): Boolean {
        val parsed = BankLinkReturnUrl.parse(url) ?: return false
        val resumeCode = parsed.resumeCode
        if (resumeCode != null) {
            val running = coordinator
            if (running != null) running.resumeWithCode(resumeCode) else store()?.saveResumeCode(resumeCode)
            return true
        }
        coordinator?.handleReturn()
        return true
    }

    fun flow(): BankLinkCoordinator? = coordinator

    /**
     * A screen opened for id 3 gets null once a newer flow with id 4 is active.
     */
    fun claimFlow(presentationId: Long): BankLinkCoordinator? =
        coordinator.takeIf { activePresentationId == presentationId }

    /**
     * Lifecycle signals and close reach a coordinator only while it is the current one.
     */
    fun appWillEnterForeground(sender: BankLinkCoordinator) {
        if (sender === coordinator) sender.appWillEnterForeground()
    }

    fun appDidEnterBackground(sender: BankLinkCoordinator) {
        if (sender === coordinator) sender.appDidEnterBackground()
    }

    fun close(sender: BankLinkCoordinator) {
        if (sender === coordinator) sender.close()
    }

    /**
     * Closes whichever flow is current, without checking a sender.
     */
    fun closeCurrent() {
        coordinator?.close()
    }

    override fun track(event: String, properties: Map<String, Any>) {
        // The external sink replaces the log fallback whenever it is set.
        DiditBankLinkAnalytics.INSTANCE.sink?.invoke(event, properties) ?: logging.track(event, properties)
    }
}
