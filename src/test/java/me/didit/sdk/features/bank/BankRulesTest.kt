package me.didit.sdk.features.bank

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.features.bank.BankRedirectLauncherKt.bankRedirectIntent
import me.didit.sdk.features.bank.link.BankLinkCoordinator
import me.didit.sdk.features.bank.link.BankLinkEvent
import me.didit.sdk.features.bank.link.BankLinkExitReason
import me.didit.sdk.features.bank.link.BankLinkPresenter
import me.didit.sdk.features.bank.link.BankLinkResult
import me.didit.sdk.features.bank.link.BankLinkReturnUrl
import me.didit.sdk.features.bank.link.BankLinkTiming
import me.didit.sdk.features.bank.link.LinkBankApi
import me.didit.sdk.features.bank.link.LinkInstitutionRef
import me.didit.sdk.features.bank.link.LinkStatus
import me.didit.sdk.features.bank.link.LoggingBankLinkAnalytics
import me.didit.sdk.features.bank.link.PrefsBankLinkStore
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.models.session.SessionStepRaw
import me.didit.sdk.stub.BankLinkRoutes
import me.didit.sdk.stub.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the bank jobs rest on (the jobs themselves run in BankFlowTest): the Custom Tab intent
 * and its closing, account field and deposit amount rules, status steps, Bank Link return links,
 * and a declined Bank Link consent.
 */
@RunWith(RobolectricTestRunner::class)
class BankRulesTest {
    private val server = StandInServer()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        DiditSdk.setContext(app)
        ApiConfig.serverOverride = server.start()
    }

    @After
    fun tearDown() {
        server.close()
        ApiConfig.serverOverride = null
    }

    @Test
    fun theBankPageOpensInACustomTabAndItsClosingIsReported() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val url = "https://bank.example/authorize"
        // Without a browser offering Custom Tabs there is nothing to open.
        assertEquals(null, bankRedirectIntent(context, url))
        val browser = android.content.ComponentName("com.example.browser", "com.example.browser.TabsService")
        org.robolectric.Shadows.shadowOf(context.packageManager).apply {
            addServiceIfNotPresent(browser)
            addIntentFilterForService(browser, android.content.IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
        assertEquals(null, bankRedirectIntent(context, "intent://bank.example"))
        val intent = bankRedirectIntent(context, url)!!
        assertEquals("com.example.browser", intent.`package`)
        assertEquals(url, intent.dataString)

        val launched = CopyOnWriteArrayList<android.content.Intent>()
        val registry = object : androidx.activity.result.ActivityResultRegistry() {
            override fun <I, O> onLaunch(
                requestCode: Int,
                contract: androidx.activity.result.contract.ActivityResultContract<I, O>,
                input: I,
                options: androidx.core.app.ActivityOptionsCompat?,
            ) {
                launched += input as android.content.Intent
                // The tab was closed without a result.
                dispatchResult(requestCode, android.app.Activity.RESULT_CANCELED, null)
            }
        }
        val dismissed = CopyOnWriteArrayList<String>()
        assertTrue(BankRedirectLauncher(registry).launch(intent, "generation-1") { dismissed += it })
        assertEquals(listOf(intent), launched.toList())
        assertEquals(listOf("generation-1"), dismissed.toList())
    }

    @Test
    fun accountFieldsValidateTheirRulesAndMaskTheAccount() {
        val fields = BankAccountFields.INSTANCE.of(com.google.gson.JsonParser.parseString(
            """{"account_fields": ["iban", {"key": "clabe", "identifier_type": "clabe", "charset": "digits", "min_length": 18, "max_length": 18, "checksum": "clabe"}]}""",
        ).asJsonObject)!!
        val iban = fields.first { it.key == "iban" }
        val clabe = fields.first { it.key == "clabe" }
        val rules = BankAccountFields.INSTANCE
        assertEquals("GB82WEST12345698765432", rules.clean(iban, "gb82 west-1234 5698 7654 32"))
        assertEquals(null, rules.problem(iban, "GB82WEST12345698765432"))
        assertEquals(BankAccountProblem.CHECKSUM, rules.problem(iban, "GB82WEST12345698765433"))
        assertEquals(BankAccountProblem.CHECKSUM, rules.problem(clabe, "002010077777777770"))
        assertEquals(null, rules.problem(clabe, "002010077777777771"))
        assertEquals(BankAccountProblem.LENGTH, rules.problem(clabe, "0020100777"))
        assertEquals("GB82 WEST \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 5432", rules.masked(listOf(iban), mapOf("iban" to "GB82WEST12345698765432")))
        // A repeated key fails the whole form.
        assertEquals(null, rules.of(com.google.gson.JsonParser.parseString("""{"account_fields": ["iban", "iban"]}""").asJsonObject))
    }

    @Test
    fun depositAmountsAndStatusStepsFollowTheirRules() {
        assertEquals(java.math.BigDecimal("0.32"), "0,32".bankAmount())
        assertEquals(null, "0.321".bankAmount())
        assertEquals(null, "0".bankAmount())
        assertTrue(BankDepositInput(account = "GB82 WEST 1234 5698 7654 32").isValid)
        assertTrue(!BankDepositInput(account = "12345678").isValid)
        assertTrue(BankDepositInput(account = "12345678", routing = "021000021").isValid)
        val pending = BankStatus("v", "pending", null, null, null, null, emptyList(), "wait", 0, 3, null)
        assertEquals(BankStatusStep.KeepWaiting, BankModel.stepAfter(pending))
        val refused = pending.copy(connectionStatus = "failed", reasonCode = "BANK_AUTH_FAILED", nextAction = "retry", attemptsUsed = 1)
        assertEquals(BankStatusStep.Show(BankResultKind.LoginRefused, true), BankModel.stepAfter(refused, canReportLoginRefused = true))
        assertEquals(BankStatusStep.Show(BankResultKind.Failure(BankFailure.FAILED), true), BankModel.stepAfter(refused))
        assertEquals(BankStatusStep.Show(BankResultKind.Failure(BankFailure.UNABLE_TO_VERIFY), true), BankModel.stepAfter(refused.copy(reasonCode = null), isLookup = true))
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

    /** Waits up to [timeoutMs] for [condition], which coordinators on other threads make true. */
    private fun awaitOffMain(condition: () -> Boolean, timeoutMs: Long = 30_000, failure: () -> String) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError(failure())
            Thread.sleep(10)
        }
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

        fun await(what: String, condition: () -> Boolean) =
            awaitOffMain(condition) { "timed out waiting for $what: ${coordinator.ui.value}" }

        fun approveTheBank(accept: Boolean) {
            await("institutions") { coordinator.ui.value.institutions.isNotEmpty() }
            val bank = coordinator.ui.value.institutions.single()
            coordinator.chooseBank(LinkInstitutionRef(bank.id!!, bank.name, bank.country, bank.logoUrl))
            await("review consent") { coordinator.ui.value.canApprove }
            coordinator.acceptConsent(accept)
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

    @Test
    fun aRecoveredVerificationOffersItsPendingConsentAfterAFailedFirstStatusRead() {
        val bank = BankInstitution("gb-redirect", "Stand-in Bank", "GBR", null, false)
        var reads = 0
        val transport = object : BankTransport {
            override suspend fun config(sessionToken: String): Result<BankAnswer<BankConfig>> =
                Result.success(BankAnswer.Value(BankConfig(listOf("GB"), BankScopes(), false, 3, 10, false, emptyList(), null)))
            // The first status read fails; every later one finds the connection still pending.
            override suspend fun status(sessionToken: String, sessionId: String): Result<BankAnswer<BankStatus>> =
                if (reads++ == 0) Result.failure(java.io.IOException("connection reset"))
                else Result.success(BankAnswer.Value(BankStatus("v", "pending", null, bank, null, null, emptyList(), "wait", 0, 3, null)))
            override suspend fun institutions(sessionToken: String, sessionId: String?, query: String?): Result<BankAnswer<BankInstitutions>> = Result.failure(UnsupportedOperationException())
            override suspend fun start(sessionToken: String, institution: BankInstitution, workflowId: String): Result<BankAnswer<BankStart>> = Result.failure(UnsupportedOperationException())
            override suspend fun cancel(sessionToken: String, sessionId: String): Result<BankAnswer<BankStatus>> = Result.failure(UnsupportedOperationException())
            override suspend fun skip(sessionToken: String, sessionId: String?, stepId: String?): Result<NextStepResponse?> = Result.failure(UnsupportedOperationException())
            override suspend fun selectAccount(sessionToken: String, sessionId: String, accountId: String): Result<BankAnswer<BankStatus>> = Result.failure(UnsupportedOperationException())
        }
        val store = object : BankRedirectStore {
            override fun save(verificationId: String, handoffToken: String) = true
            override fun read(verificationId: String) = "v"
            override fun clear(verificationId: String) {}
        }
        val step = SessionStepData.from(SessionStepRaw(sessionId = "s", currentStep = "BANK_VERIFICATION", status = "Not Started", features = ""))
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            val coordinator = BankCoordinator(
                scope = scope,
                transport = transport,
                sessionToken = { "token" },
                sleep = { kotlinx.coroutines.delay(10) },
                refreshCurrentStep = { step },
                redirectStore = store,
                countryCandidates = { emptyList() },
            )
            coordinator.start()
            awaitOffMain({ coordinator.state.value.screen == BankScreen.CONSENT }, timeoutMs = 10_000) {
                "consent not offered after $reads reads: ${coordinator.state.value.screen}"
            }
            assertEquals(bank, coordinator.state.value.institution)
        } finally {
            scope.cancel()
        }
    }
}
