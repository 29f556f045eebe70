package me.didit.sdk.features.bank

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import me.didit.sdk.DiditSdk
import me.didit.sdk.features.bank.BankRedirectLauncherKt.bankRedirectIntent
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bank step's jobs through BankCoordinator, BankApi and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BankVerificationTest {
    private val server = StandInServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var session: StandInSession
    private lateinit var bank: BankCoordinator
    private val opened = CopyOnWriteArrayList<String>()
    private val responses = CopyOnWriteArrayList<NextStepResponse>()

    @Before
    fun setUp() {
        DiditSdk.setContext(ApplicationProvider.getApplicationContext<Application>())
        ApiConfig.serverOverride = server.start()
        server.workflows["bank"] = listOf("BANK_VERIFICATION", "FINISHED")
        session = server.newSession("bank", "Jane Doe")
        bank = BankCoordinator(scope, sessionToken = { session.token }, sleep = { delay(20) })
        bank.openBrowser = { url -> opened += url; true }
        bank.onResponse = { responses += it }
        bank.start()
        await { bank.state.value.screen == BankScreen.INTRO }
    }

    @After
    fun tearDown() {
        bank.stop()
        scope.cancel()
        server.close()
        ApiConfig.serverOverride = null
    }

    private fun await(what: String = "state", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what: ${bank.state.value}")
            Thread.sleep(10)
        }
    }

    private fun pick(institutionId: String) {
        bank.goToPicker()
        await { bank.state.value.suggestions.isNotEmpty() }
        bank.select(bank.state.value.suggestions.first { it.id == institutionId })
        assertEquals(BankScreen.CONSENT, bank.state.value.screen)
    }

    private fun finishVerified() {
        await { bank.state.value.screen == BankScreen.RESULT }
        assertEquals(BankResultKind.Verified, bank.state.value.resultKind)
        assertTrue(bank.state.value.resultActions.canContinue)
        bank.continueAfterResult()
        assertEquals("FINISHED", responses.single().nextStep)
        assertEquals("FINISHED", session.currentStep)
    }

    @Test
    fun redirectToTheBankReturnsToTheAppAndTheChosenAccountIsVerified() {
        assertEquals(listOf("GBR", "USA"), bank.state.value.config!!.countries)
        pick("gb-redirect")
        bank.continueToBank()
        await { opened.isNotEmpty() }
        assertEquals(BankScreen.WAITING, bank.state.value.screen)
        // The browser: the bank's page approves and sends it back to the app's return page.
        val page = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(opened.single()).build()).execute()
        assertEquals(302, page.code)
        assertEquals(ApiConfig.webUrl + "/sdk-result", page.header("Location"))
        page.close()
        bank.didReturnFromBrowser()
        await { bank.state.value.screen == BankScreen.ACCOUNTS }
        assertEquals(listOf("acc-1", "acc-2"), bank.state.value.accounts.map { it.id })
        bank.selectAccount("acc-1")
        bank.confirmAccount()
        finishVerified()
    }

    @Test
    fun refusedCredentialsAndAWrongAccountShowTheirFieldErrors() {
        pick("gb-credentials")
        bank.continueToBank()
        await { bank.state.value.screen == BankScreen.CREDENTIAL_FORM }
        assertEquals(listOf("username", "password"), bank.state.value.credentialFields.map { it.key })
        bank.submitCredentials(mapOf("username" to "jane", "password" to "wrong"))
        await { bank.state.value.credentialError != null }
        assertEquals(BankCredentialSubmitError.Invalid("password", null), bank.state.value.credentialError)
        bank.submitCredentials(mapOf("username" to "jane", "password" to "secret"))
        await { bank.state.value.screen == BankScreen.ACCOUNTS }

        // The account form: a foreign IBAN is refused on its field, the right one verifies.
        bank.goToPicker()
        await { bank.state.value.screen == BankScreen.PICKER }
        bank.openAccountLookup()
        await { bank.state.value.accountFields.isNotEmpty() && !bank.state.value.isStarting }
        assertEquals(BankScreen.ACCOUNT_FORM, bank.state.value.screen)
        bank.reviewAccount(mapOf("iban" to "FR7630006000011234567890189"))
        bank.submitAccount()
        await { bank.state.value.accountError != null }
        assertEquals(BankAccountSubmitError.Invalid("iban", BankAccountProblem.COUNTRY_MISMATCH), bank.state.value.accountError)
        assertEquals(BankScreen.ACCOUNT_FORM, bank.state.value.screen)
        bank.reviewAccount(mapOf("iban" to "GB82WEST12345698765432"))
        bank.submitAccount()
        finishVerified()
    }

    @Test
    fun wrongDepositAmountsShowTheirErrorAndTheRightOnesVerify() {
        bank.openFallback("microdeposits")
        assertEquals(BankScreen.MICRODEPOSIT, bank.state.value.screen)
        bank.sendDeposits(BankDepositInput(account = "GB82 WEST 1234 5698 7654 32"))
        await { bank.state.value.screen == BankScreen.AMOUNTS && !bank.state.value.isSubmitting }
        bank.confirmAmounts("0.10", "0,20")
        await { bank.state.value.fallbackError == "microdeposit_amounts_incorrect" }
        assertEquals(2, bank.state.value.microdeposits?.attemptsLeft)
        await { !bank.state.value.isSubmitting }
        bank.confirmAmounts("0.45", "0.32")
        finishVerified()
    }

    @Test
    fun aStatementUploadVerifiesAndSkippingContinuesTheFlow() {
        bank.openFallback("statement")
        assertEquals(BankScreen.STATEMENT, bank.state.value.screen)
        bank.uploadStatement(BankStatement("%PDF-1.4 statement".toByteArray(), "application/pdf"))
        finishVerified()
    }

    @Test
    fun skippingTheBankContinuesTheFlow() {
        bank.skip()
        await { bank.state.value.screen == BankScreen.CONTINUED }
        bank.continueAfterResult()
        assertEquals("FINISHED", responses.single().nextStep)
        assertTrue(server.sessions[session.token]!!.requests.any { it.path.endsWith("/continue/") && it.json.get("country")?.asString == "GBR" })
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
}
