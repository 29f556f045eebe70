package me.didit.sdk.features.bank

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import java.time.Duration
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.example.ExampleHostActivity
import me.didit.sdk.features.bank.link.BankLinkPresenter
import me.didit.sdk.features.bank.link.ui.BankLinkActivity
import me.didit.sdk.mainThreadComposeRule
import me.didit.sdk.stub.BankLinkRoutes
import me.didit.sdk.stub.BankRoutes
import me.didit.sdk.stub.StandInRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * The bank part's jobs from the SDK's start, through the host Activity, the flow and the stand-in
 * server: the bank step (BANK_VERIFICATION) followed by the email step, whose screen showing is the
 * flow moving on; and a Bank Link presented from a host Activity.
 */
@RunWith(RobolectricTestRunner::class)
class BankFlowTest {
    private val compose = mainThreadComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun text(id: Int, vararg args: Any) = flow.app.getString(id, *args)

    /** A browser that offers Custom Tabs, so the bank's page can open in one. */
    private fun installBrowser() {
        val browser = ComponentName("com.example.browser", "com.example.browser.TabsService")
        shadowOf(flow.app.packageManager).apply {
            addServiceIfNotPresent(browser)
            addIntentFilterForService(browser, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
    }

    /** Waits for [condition], moving the main looper's clock on meanwhile (the step polls with delays). */
    private fun await(what: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                compose.waitUntil(300) { condition() }
                return
            } catch (e: ComposeTimeoutException) {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out: ${what()}; shown: ${shown()}", e)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
        }
    }

    private fun shown(): List<String> =
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { texts(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
            node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.map { "[$it]" } +
            node.children.flatMap { texts(it) }

    private fun waitFor(text: String, substring: Boolean = false) =
        await({ "\"$text\"" }) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitFor(text)
        val node = compose.onNodeWithText(text)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** The last request the stand-in had whose path ends in [end], waited for. */
    private fun request(end: String): StandInRequest {
        await({ "a request to $end" }) { flow.session.requests.any { it.path.endsWith(end) } }
        return flow.session.requests.last { it.path.endsWith(end) }
    }

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasContentDescription(label))

    private fun type(label: String, value: String) {
        await({ "field $label" }) { compose.onAllNodes(hasSetTextAction() and hasContentDescription(label)).fetchSemanticsNodes().isNotEmpty() }
        field(label).performTextClearance()
        field(label).performTextInput(value)
    }

    /** The next Activity [scenario]'s Activity started for a result whose intent passes [test]. */
    private fun <A : Activity> startedForResult(scenario: ActivityScenario<A>, test: (Intent) -> Boolean): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        await({ "an Activity started for a result" }) {
            scenario.onActivity { activity ->
                val next = shadowOf(activity).nextStartedActivityForResult
                if (next != null && test(next.intent)) found = next
            }
            found != null
        }
        return found!!
    }

    private fun <A : ComponentActivity> dispatch(scenario: ActivityScenario<A>, started: ShadowActivity.IntentForResult, code: Int, data: Intent?) {
        scenario.onActivity { it.activityResultRegistry.dispatchResult(started.requestCode, code, data) }
    }

    private fun nextStepShows() = waitFor("Verify your email")

    private fun finishVerified() {
        waitFor(text(R.string.didit_bank_success_title))
        tap(text(R.string.didit_common_continue))
        nextStepShows()
    }

    @Test
    fun aChosenBankApprovedInACustomTabReturnsToTheAppAndTheFlowMovesOn() {
        installBrowser()
        val host = flow.start("BANK_VERIFICATION", "EMAIL")
        tap(text(R.string.didit_common_continue))
        tap("Stand-in Bank")
        tap(text(R.string.didit_bank_consent_continue, "Stand-in Bank"))
        waitFor(text(R.string.didit_bank_matching_title))
        assertEquals(listOf("GBR", "gb-redirect"), request("/start/").json.let {
            listOf(it.get("country").asString, it.get("institution_id").asString)
        })

        // The Custom Tab Robolectric recorded; the bank's page there approves and sends the browser back.
        val tab = startedForResult(host) { it.`package` == "com.example.browser" }
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val back = browser.newCall(Request.Builder().url(tab.intent.dataString!!).build()).execute().use { page ->
            assertEquals(302, page.code)
            page.header("Location")!!
        }
        assertEquals(ApiConfig.webUrl + "/sdk-result", back)
        browser.newCall(Request.Builder().url(back).build()).execute().use { assertEquals(200, it.code) }
        dispatch(host, tab, Activity.RESULT_CANCELED, null)

        // The status shows the bank's accounts; the chosen one is verified and the flow moves on.
        tap("Current account")
        tap(text(R.string.didit_common_continue))
        finishVerified()
        assertTrue(flow.session.requests.any { it.path.endsWith("/status/") })
        assertEquals("acc-1", flow.session.requests.last { it.path.endsWith("/select-account/") }.json.get("account_id").asString)
    }

    @Test
    fun refusedCredentialsAndAnotherHoldersAccountShowTheirErrorsThenTheRightOnesVerify() {
        flow.start("BANK_VERIFICATION", "EMAIL")
        tap(text(R.string.didit_common_continue))
        tap("Password Bank")
        tap(text(R.string.didit_bank_consent_continue, "Password Bank"))
        type("Username", "jane")
        type("Password", BankRoutes.WRONG_PASSWORD)
        tap(text(R.string.didit_bank_credentials_submit))
        // The refused password is shown on its field and emptied.
        waitFor(text(R.string.didit_bank_credentials_error_rejected))
        type("Password", "secret")
        tap(text(R.string.didit_bank_credentials_submit))

        // The second account is someone else's: the names don't match; another account is tried.
        tap("Joint savings")
        tap(text(R.string.didit_common_continue))
        waitFor(text(R.string.didit_bank_no_match_title))
        // Another try signs in to the bank again.
        tap(text(R.string.didit_bank_try_another_account))
        tap(text(R.string.didit_bank_consent_continue, "Password Bank"))
        type("Username", "jane")
        type("Password", "secret")
        tap(text(R.string.didit_bank_credentials_submit))
        tap("Current account")
        tap(text(R.string.didit_common_continue))
        finishVerified()
    }

    @Test
    fun aForeignAccountIsRefusedOnItsFieldThenTheRightOneVerifies() {
        flow.start("BANK_VERIFICATION", "EMAIL")
        tap(text(R.string.didit_common_continue))
        tap(text(R.string.didit_bank_picker_not_listed))
        tap(text(R.string.didit_bank_lookup_title))
        type("IBAN", "FR7630006000011234567890189")
        tap(text(R.string.didit_bank_account_submit))
        waitFor(text(R.string.didit_bank_account_confirm_title))
        tap(text(R.string.didit_bank_account_submit))
        // The server refuses a French account for a British check: the form shows it on the field.
        waitFor(text(R.string.didit_bank_account_error_country, "").removeSuffix("."), substring = true)
        type("IBAN", "GB82WEST12345698765432")
        tap(text(R.string.didit_bank_account_submit))
        tap(text(R.string.didit_bank_account_submit))
        finishVerified()
    }

    @Test
    fun wrongDepositAmountsShowTheirErrorThenTheRightOnesVerify() {
        flow.start("BANK_VERIFICATION", "EMAIL")
        tap(text(R.string.didit_bank_intro_skip))
        tap(text(R.string.didit_bank_deposits_label))
        type(text(R.string.didit_bank_account_number), "GB82 WEST 1234 5698 7654 32")
        tap(text(R.string.didit_bank_send_deposits))
        type(text(R.string.didit_bank_first_amount), "0.10")
        type(text(R.string.didit_bank_second_amount), "0.20")
        tap(text(R.string.didit_bank_confirm_amounts))
        waitFor(text(R.string.didit_bank_incorrect_amounts))
        type(text(R.string.didit_bank_first_amount), "0.45")
        type(text(R.string.didit_bank_second_amount), "0,32")
        tap(text(R.string.didit_bank_confirm_amounts))
        finishVerified()
    }

    /** The document picker's provider: it names the picked file's type (its bytes are registered with the resolver). */
    class StatementFiles : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "application/pdf"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun anUploadedStatementVerifiesTheAccountAndTheFlowMovesOn() {
        val host = flow.start("BANK_VERIFICATION", "EMAIL")
        tap(text(R.string.didit_bank_intro_skip))
        tap(text(R.string.didit_bank_statement_title))

        // The document picker hands back a PDF from a content provider.
        Robolectric.setupContentProvider(StatementFiles::class.java, "me.didit.sdk.test.files")
        val statement = Uri.parse("content://me.didit.sdk.test.files/statement.pdf")
        shadowOf(flow.app.contentResolver).registerInputStream(statement, "%PDF-1.4 statement".byteInputStream())
        tap(text(R.string.didit_document_choose_from_device))
        val picker = startedForResult(host) { it.action == Intent.ACTION_OPEN_DOCUMENT }
        dispatch(host, picker, Activity.RESULT_OK, Intent().setData(statement))
        await({ "the statement read" }) { compose.onAllNodes(hasText(text(R.string.didit_common_continue)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        tap(text(R.string.didit_common_continue))
        finishVerified()
        assertTrue(flow.session.requests.single { it.path.endsWith("/statement/") }.body.contains("%PDF-1.4 statement"))
    }

    @Test
    fun aCancelledBankLoginCanBeSkippedAndTheFlowMovesOn() {
        flow.start("BANK_VERIFICATION", "EMAIL")
        tap(text(R.string.didit_common_continue))
        tap("Password Bank")
        tap(text(R.string.didit_bank_consent_continue, "Password Bank"))
        tap(text(R.string.didit_bank_account_cancel))
        waitFor(text(R.string.didit_bank_cancelled_title))
        request("/cancel/")
        tap(text(R.string.didit_bank_continue_without_bank))
        waitFor(text(R.string.didit_bank_continued_title))
        tap(text(R.string.didit_common_continue))
        nextStepShows()
        assertEquals("GBR", flow.session.requests.single { it.path.endsWith("/continue/") }.json.get("country")?.asString)
    }

    /** Activities a Bank Link test opened, closed after it so that a broken screen stays within its test. */
    private val opened = mutableListOf<ActivityScenario<*>>()

    private fun closeLink() {
        BankLinkPresenter.closeCurrent()
        opened.forEach { runCatching { it.close() } }
    }

    /** The example host presents [link] ("Link a bank"); the manifest's BankLinkActivity takes the presentation. */
    private fun presentLink(link: BankLinkRoutes.Link): Pair<ActivityScenario<ExampleHostActivity>, ActivityScenario<BankLinkActivity>> {
        shadowOf(flow.app.packageManager).addActivityIfNotPresent(ComponentName(flow.app, ExampleHostActivity::class.java))
        val host = ActivityScenario.launch<ExampleHostActivity>(
            Intent(flow.app, ExampleHostActivity::class.java).putExtra("bank_link_token", link.token),
        ).also { opened += it }
        tap("Link a bank")
        var started: Intent? = null
        await({ "the Bank Link Activity started" }) { host.onActivity { started = started ?: shadowOf(it).nextStartedActivity }; started != null }
        assertEquals(BankLinkActivity::class.java.name, started!!.component?.className)
        return host to ActivityScenario.launch<BankLinkActivity>(started).also { opened += it }
    }

    @Test
    fun aBankLinkPresentedFromTheHostRunsItsScreensAndReturnsItsSuccess() {
        installBrowser()
        // The bank list answers late: the picker shows before it has loaded.
        val link = BankLinkRoutes.newLink().apply { listHold = java.util.concurrent.CountDownLatch(1) }
        try {
            val (host, screen) = presentLink(link)
            tap(text(R.string.didit_common_continue))
            waitFor(text(R.string.didit_bank_picker_title))
            link.listHold!!.countDown()
            tap("Stand-in Link Bank")
            tap(text(R.string.didit_bank_link_consent_agree, "Stand-in Lender"))
            tap(text(R.string.didit_bank_link_consent_approve))
            // The bank's page opens in a Custom Tab; the customer approves there and the bank sends
            // the app its return link with a resume code, which picks the link up again.
            val tab = startedForResult(screen) { it.`package` == "com.example.browser" }
            assertEquals("https://bank.stand-in.invalid/authorize?link=" + link.id, tab.intent.dataString)
            val code = BankLinkRoutes.approveAtBank(link)
            host.onActivity { it.onNewIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("myapp://bank/return?didit_resume=$code"))) }
            waitFor("Current account")
            if ("sel-1" !in BankLinkPresenter.flow()!!.ui.value.selectedAccounts) tap("Current account")
            tap(text(R.string.didit_bank_link_accounts_share))
            tap(text(R.string.didit_done_continue))
            waitFor("Bank linked: " + link.id, substring = true)
            val shown = texts(compose.onAllNodes(hasText("Bank linked", substring = true)).fetchSemanticsNodes().first()).joinToString()
            assertTrue(shown, "OPENED" in shown && "SUCCESS" in shown)
            assertEquals(code, link.requests.single { it.path.endsWith("/resume/") }.json.get("resume_code").asString)
            assertEquals(listOf("sel-1"), link.requests.last { it.path.endsWith("/accounts/select/") }.json.getAsJsonArray("selection_tokens").map { it.asString })
        } finally {
            link.listHold!!.countDown()
            closeLink()
        }
    }

    @Test
    fun aDeclinedBankLinkRenewalEndsAsSharingDeclinedAndTheHostHearsItClosed() {
        val link = BankLinkRoutes.newLink().apply { mode = "renew"; step = "renew" }
        try {
            presentLink(link)
            tap(text(R.string.didit_bank_link_cancel))
            waitFor(text(R.string.didit_bank_link_ended_declined_title))
            await({ "the decline request" }) { link.requests.any { it.path.endsWith("/decline/") } }
            tap(text(R.string.didit_common_close))
            waitFor("Bank link closed", substring = true)
        } finally {
            closeLink()
        }
    }
}
