package me.didit.sdk.features.bank

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import android.os.Looper
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.DiditSdkState
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.core.network.ApiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkEvent
import me.didit.sdk.features.bank.link.BankLinkEventName
import me.didit.sdk.features.bank.link.BankLinkExitReason
import me.didit.sdk.features.bank.link.BankLinkMode
import me.didit.sdk.features.bank.link.BankLinkTiming
import me.didit.sdk.features.bank.link.LinkInstitutionRef
import me.didit.sdk.features.bank.link.LinkStatus
import me.didit.sdk.features.bank.link.LoggingBankLinkAnalytics
import me.didit.sdk.features.bank.link.PrefsBankLinkStore
import me.didit.sdk.features.bank.link.BankLinkPresenter
import me.didit.sdk.features.bank.link.BankLinkResult
import me.didit.sdk.features.bank.link.BankLinkReturnUrl
import me.didit.sdk.features.bank.link.LinkBankApi
import me.didit.sdk.features.bank.link.ui.BankLinkActivity
import me.didit.sdk.features.bank.ui.BankStepView
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.stub.BankLinkRoutes
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The bank step's screens through BankStepView, and Bank Link sessions through BankLinkActivity and
 * through BankLinkCoordinator, on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BankScreensTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

    private val server = StandInServer()
    private lateinit var session: StandInSession
    private val responses = CopyOnWriteArrayList<NextStepResponse>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        DiditSdk.setContext(app)
        ApiConfig.serverOverride = server.start()
        server.workflows["bank"] = listOf("BANK_VERIFICATION", "FINISHED")
        // The real start makes the session from the workflow; the step view then reads its token.
        ApiConfig.workflowId = "bank"
        DiditSdk.startVerification(app, {}, Configuration.DEFAULT, "user-42")
        val until = System.currentTimeMillis() + 10_000
        while (DiditSdk.state.value != DiditSdkState.Ready && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        session = server.sessions.values.single()
        assertEquals(session.token, DiditSdk.sessionToken)
        // A browser that offers Custom Tabs, so the bank's page can open.
        val browser = ComponentName("com.example.browser", "com.example.browser.TabsService")
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(browser)
            addIntentFilterForService(browser, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
    }

    @After
    fun tearDown() {
        server.close()
        DiditSdk.clearSession()
        ApiConfig.serverOverride = null
        ApiConfig.workflowId = null
    }

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    /**
     * Waits for [condition], moving the main looper's clock on meanwhile: the flows poll with delays
     * on the main thread, which the paused looper only runs once its clock passes them.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            try {
                compose.waitUntil(300) { condition() }
                return
            } catch (e: ComposeTimeoutException) {
                if (System.currentTimeMillis() > end) throw e
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
        }
    }

    private fun waitFor(text: String) {
        try {
            await { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: ComposeTimeoutException) {
            val shown = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root -> texts(root) }
            throw AssertionError("\"$text\" never showed; shown: $shown; link: ${BankLinkPresenter.flow()?.ui?.value?.let { "${it.screen} open=${it.isBankSheetOpen} checked=${it.hasCheckedAgain} step=${it.state?.step} err=${it.actionError}" }}", e)
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    private fun tap(text: String) {
        waitFor(text)
        val node = compose.onNodeWithText(text)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun type(label: String, value: String) {
        compose.onNode(hasSetTextAction() and hasContentDescription(label)).performTextInput(value)
    }

    private fun showBankStep() {
        compose.setContent {
            BankStepView(2, 0, null, {}, { responses += it }, {}, {})
        }
    }

    @Test
    fun aChosenBankApprovedInTheBrowserVerifiesTheAccountAndTheStepAdvances() {
        showBankStep()
        tap(text(R.string.didit_common_continue))
        tap("Stand-in Bank")
        tap(text(R.string.didit_bank_consent_continue, "Stand-in Bank"))
        waitFor(text(R.string.didit_bank_matching_title))
        // The bank's page went to the browser; the customer approves there and comes back.
        val tab = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals("com.example.browser", tab.`package`)
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(tab.dataString!!).build()).execute().close()
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        tap("Current account")
        tap(text(R.string.didit_common_continue))
        waitFor(text(R.string.didit_bank_success_title))
        tap(text(R.string.didit_common_continue))
        await { responses.isNotEmpty() }
        assertEquals("FINISHED", responses.single().nextStep)
        assertEquals("FINISHED", session.currentStep)
    }

    @Test
    fun wrongDepositAmountsShowTheirError() {
        showBankStep()
        tap(text(R.string.didit_bank_intro_skip))
        tap(text(R.string.didit_bank_deposits_label))
        // The bank input (first commit's BankInputKt) shows its label upper-cased.
        waitFor(text(R.string.didit_bank_account_number).uppercase())
        type(text(R.string.didit_bank_account_number), "GB82 WEST 1234 5698 7654 32")
        tap(text(R.string.didit_bank_send_deposits))
        waitFor(text(R.string.didit_bank_first_amount).uppercase())
        type(text(R.string.didit_bank_first_amount), "0.10")
        type(text(R.string.didit_bank_second_amount), "0.20")
        tap(text(R.string.didit_bank_confirm_amounts))
        waitFor(text(R.string.didit_bank_incorrect_amounts))
        assertTrue(responses.isEmpty())
    }

    @Test
    fun aBankLinkRunsInItsActivityAndReturnsItsSuccess() {
        val link = BankLinkRoutes.newLink()
        BankLinkPresenter.transportFactory = { context, _ -> LinkBankApi(appId = context.packageName) }
        val events = CopyOnWriteArrayList<BankLinkEvent>()
        val results = CopyOnWriteArrayList<BankLinkResult>()
        try {
            compose.runOnUiThread {
                assertTrue(BankLinkPresenter.present(compose.activity, link.token, Locale.UK, SupportedLanguage.ENGLISH, { events += it }, { results += it }))
            }
            val started = shadowOf(compose.activity).nextStartedActivity
            assertEquals(BankLinkActivity::class.java.name, started.component?.className)
            val screen = Robolectric.buildActivity(BankLinkActivity::class.java, started).setup()
            // The entry screen, then the bank list.
            tap(text(R.string.didit_common_continue))
            tap("Stand-in Link Bank")
            tap(text(R.string.didit_bank_link_consent_agree, "Stand-in Lender"))
            tap(text(R.string.didit_bank_link_consent_approve))
            // The bank's page opens in a Custom Tab; the customer approves there and closes it.
            var tab: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            await {
                val next = shadowOf(screen.get()).nextStartedActivityForResult
                if (next?.intent?.`package` == "com.example.browser") tab = next
                tab != null
            }
            assertEquals("https://bank.stand-in.invalid/authorize?link=" + link.id, tab!!.intent.dataString)
            BankLinkRoutes.approveAtBank(link)
            compose.runOnUiThread { screen.get().activityResultRegistry.dispatchResult(tab!!.requestCode, Activity.RESULT_CANCELED, null) }
            // The offered accounts may come selected already; the current account is to be shared.
            waitFor("Current account")
            if ("sel-1" !in BankLinkPresenter.flow()!!.ui.value.selectedAccounts) tap("Current account")
            tap(text(R.string.didit_bank_link_accounts_share))
            tap(text(R.string.didit_done_continue))
            await { results.isNotEmpty() }
            assertEquals(link.id, (results.single() as BankLinkResult.Success).success.linkId)
            assertTrue(events.isNotEmpty())
            assertTrue(screen.get().isFinishing)
        } finally {
            BankLinkPresenter.transportFactory = null
            BankLinkPresenter.closeCurrent()
        }
    }

    @Test
    fun onlyBankReturnLinksAndResumeCodesAreTakenBack() {
        assertEquals(null, BankLinkReturnUrl.parse("https://app.example/profile"))
        assertEquals("abc", BankLinkReturnUrl.parse("myapp://bank/return?didit_resume=abc")!!.resumeCode)
        // The route is the deep link's host and path: myapp://bank/return is the bank's return.
        assertTrue(BankLinkReturnUrl.parse("myapp://bank/return")!!.isBankReturn)
        assertEquals(null, BankLinkReturnUrl.parse("https://app.example/bank/return"))
        assertEquals("x y", BankLinkReturnUrl.parse("https://app.example/done#didit_resume=x%20y")!!.resumeCode)
        assertTrue(!BankLinkPresenter.handleReturn("https://app.example/profile"))
        assertTrue(BankLinkPresenter.handleReturn("myapp://bank/return?didit_resume=abc"))
    }

    /** A link session driven through its coordinator alone (no screen), on the stand-in. */
    private inner class LinkRun {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val events = CopyOnWriteArrayList<BankLinkEvent>()
        val results = CopyOnWriteArrayList<BankLinkResult>()
        val link = BankLinkRoutes.newLink()
        val coordinator = BankLinkCoordinator(
            transport = LinkBankApi(baseUrl = ApiConfig.baseUrl, appId = app.packageName),
            store = PrefsBankLinkStore(app),
            analytics = LoggingBankLinkAnalytics(),
            scope = scope,
            timing = BankLinkTiming(),
        ).also { it.present(link.token, onEvent = { e -> events += e }, onResult = { r -> results += r }) }

        fun await(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition()) {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what: ${coordinator.ui.value}")
                Thread.sleep(10)
            }
        }

        fun approveTheBank(accept: Boolean) {
            await("institutions") { coordinator.ui.value.institutions.isNotEmpty() }
            val bank = coordinator.ui.value.institutions.single()
            coordinator.chooseBank(LinkInstitutionRef(bank.id!!, bank.name, bank.country, bank.logoUrl))
            await("review consent") { coordinator.ui.value.canApprove }
            coordinator.acceptConsent(accept)
        }
    }

    @Test
    fun aLinkedBankWithAChosenAccountEndsInSuccess() {
        val run = LinkRun()
        val coordinator = run.coordinator
        try {
            run.approveTheBank(true)
            run.await("bank hop") { coordinator.ui.value.isBankSheetOpen }
            assertEquals("https://bank.stand-in.invalid/authorize?link=" + run.link.id, coordinator.ui.value.pendingBankUrl)
            coordinator.bankSheetOpened(true)
            BankLinkRoutes.approveAtBank(run.link)
            coordinator.bankSheetClosed()
            run.await("accounts") { coordinator.ui.value.offeredAccounts != null }
            coordinator.toggleAccount("sel-1")
            if ("sel-1" !in coordinator.ui.value.selectedAccounts) coordinator.toggleAccount("sel-1")
            coordinator.shareAccounts()
            run.await("completed") { coordinator.ui.value.state?.statusValue == LinkStatus.COMPLETED }
            coordinator.close()
            val success = (run.results.single() as BankLinkResult.Success).success
            assertEquals(run.link.id, success.linkId)
            assertEquals(BankLinkMode.CONNECT, success.mode)
            assertTrue(run.events.map { it.name }.containsAll(listOf(BankLinkEventName.OPENED, BankLinkEventName.SUCCESS)))
            assertTrue(run.link.requests.all { it.header("Authorization") == null || it.header("Authorization") == "BankLink " + run.link.credential })
        } finally {
            run.scope.cancel()
        }
    }

    @Test
    fun decliningTheConsentEndsInACancelledExit() {
        val run = LinkRun()
        try {
            run.approveTheBank(false)
            run.await("ended") { run.coordinator.ui.value.state?.statusValue == LinkStatus.CANCELLED }
            run.coordinator.close()
            assertEquals(BankLinkExitReason.CANCELLED, (run.results.single() as BankLinkResult.Exit).exit.reason)
        } finally {
            run.scope.cancel()
        }
    }
}
