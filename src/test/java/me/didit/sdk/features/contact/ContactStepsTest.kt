package me.didit.sdk.features.contact

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.VerificationApiService
import me.didit.sdk.features.questionnaire.QuestionnaireCoordinator
import me.didit.sdk.features.questionnaire.utils.QuestionnaireValidationError
import me.didit.sdk.models.session.QuestionnaireAnswerValue
import me.didit.sdk.features.sandbox.SandboxArmResult
import me.didit.sdk.features.sandbox.SandboxCatalogRepository
import me.didit.sdk.features.sandbox.SandboxRepository
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.stub.ContactRoutes
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.mainThreadContentRule
import me.didit.sdk.features.email.EmailStepView
import me.didit.sdk.ui.components.OTP_CODE_FIELD_TAG
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag

/** How long a wait holds: long enough for a loaded 2-core machine. */
private const val TIMEOUT_MS = 30_000L

/** Rules of the contact steps through their coordinators and views and the stand-in server (the jobs run in ContactFlowTest). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ContactStepsTest {
    private val compose = mainThreadContentRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)
    private val server = StandInServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var session: StandInSession
    private val responses = CopyOnWriteArrayList<NextStepResponse>()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DiditSdk.setContext(app)
        ApiConfig.serverOverride = server.start()
        ApiClient.INSTANCE.initialize(app)
        DiditSdk.apiService = ApiClient.INSTANCE.createService(VerificationApiService::class.java)
        server.workflows["contact"] = listOf("PHONE", "EMAIL", "FINISHED")
        session = server.newSession("contact", "Jane Doe")
        ApiClient.INSTANCE.setSessionToken(session.token)
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
        ApiConfig.serverOverride = null
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + TIMEOUT_MS
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Coordinators that run on the main dispatcher need the main looper to turn.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun sandboxScenarioIsArmedOnlyBeforeTheStart() = runBlocking {
        assertTrue(SandboxCatalogRepository.ensureLoaded())
        assertTrue(SandboxCatalogRepository.scenarios.value!!.any { it.slug == "aml-hit" })
        assertEquals(SandboxArmResult.Armed("aml-hit"), SandboxRepository.armScenario("aml-hit"))
        assertEquals("aml-hit", session.fields.get("sandbox_scenario").asString)

        session.advance()
        val refused = SandboxRepository.armScenario("aml-hit") as SandboxArmResult.Failed
        assertFalse(refused.failure.canRetry)
    }

    @Test
    fun questionnaireValidatesItsSectionsAndSubmitsTheAnswers() {
        server.workflows["form"] = listOf("QUESTIONNAIRE", "FINISHED")
        session = server.newSession("form", "Jane Doe")
        ApiClient.INSTANCE.setSessionToken(session.token)
        assertTrue(runBlocking { DiditSdk.refreshSessionStepData() }?.questionnaire != null)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val form = QuestionnaireCoordinator()
        form.onResponse = { responses += it }
        form.start()
        assertEquals(2, form.totalSections)

        // A required field left empty, then a choice that asks for details without them.
        form.goNext(app)
        assertEquals(QuestionnaireValidationError.Required("Full name"), form.validationErrors.value.first())
        form.updateAnswer("q-name", QuestionnaireAnswerValue.Text("Jane Doe"))
        form.updateAnswer("q-source", QuestionnaireAnswerValue.SingleChoice("other"))
        form.goNext(app)
        assertEquals(listOf(QuestionnaireValidationError.MissingAdditionalText("Source of funds")), form.validationErrors.value)
        assertEquals(0, form.currentSectionIndex.value)
        form.updateAnswer("q-source", QuestionnaireAnswerValue.SingleChoice("other", "Inheritance"))
        form.goNext(app)
        assertEquals(1, form.currentSectionIndex.value)

        form.updateAnswer("q-consent", QuestionnaireAnswerValue.BooleanValue(true))
        form.goNext(app)
        await("submit") { responses.isNotEmpty() }
        assertEquals("FINISHED", responses.single().nextStep)
        val sent = session.fields.getAsJsonArray("questionnaire_answers").map { it.asJsonObject }
        assertEquals(listOf("q-name", "q-source", "q-consent"), sent.map { it.get("question_id").asString })
        assertEquals("Inheritance", sent[1].get("extra_text").asString)
    }

    private fun text(id: Int): String = ApplicationProvider.getApplicationContext<Application>().getString(id)

    private fun waitForTag(tag: String) = compose.waitUntil(TIMEOUT_MS) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForText(value: String) = compose.waitUntil(TIMEOUT_MS) { compose.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }

    /** The code field takes input again once the last send or check has settled. */
    private fun waitForEditableCode() = compose.waitUntil(TIMEOUT_MS) {
        compose.onAllNodes(hasTestTag(OTP_CODE_FIELD_TAG) and SemanticsMatcher.expectValue(SemanticsProperties.IsEditable, true))
            .fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun emailStepViewShowsTheExpiredScreenOnceTheTriesRunOutAndSendsANewCode() {
        session.advance() // on to the EMAIL step
        runBlocking { DiditSdk.refreshSessionStepData() }
        compose.setContent { EmailStepView(2, 1, null, {}, { responses += it }, {}) }
        compose.waitUntil(TIMEOUT_MS) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("jane@acme.example")
        compose.onNodeWithText(text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)

        fun checks() = session.requests.count { it.path == "/v1/email/verify/check/" }
        repeat(ContactRoutes.CHECK_ATTEMPTS) { attempt ->
            waitForEditableCode()
            compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextClearance()
            compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("00000$attempt")
            compose.waitUntil(TIMEOUT_MS) {
                checks() == attempt + 1 && compose.onAllNodesWithTag(CONTACT_CODE_CHECKING_TAG).fetchSemanticsNodes().isEmpty()
            }
        }
        waitForText(text(R.string.didit_contact_code_expired_title))

        compose.onNodeWithText(text(R.string.didit_contact_send_new_code)).performClick()
        compose.waitUntil(TIMEOUT_MS) { session.requests.count { it.path == "/v1/email/verify/" } == 2 }
        waitForTag(OTP_CODE_FIELD_TAG)
        assertTrue(responses.isEmpty())
    }

    // The first commit's compiled forms of the phone channel sheet, the SMS consent caption and the
    // questionnaire dropdown, run through their Kotlin callers' form.
    @Test
    fun channelSheetConsentCaptionAndDropdownRenderAndReport() {
        val picked = CopyOnWriteArrayList<String>()
        val channels = CopyOnWriteArrayList<me.didit.sdk.models.session.PhoneChannel>()
        val question = me.didit.sdk.models.session.QuestionnaireQuestion(
            "q-d", null, me.didit.sdk.models.session.QuestionType.DROPDOWN, "Employment", null, true, null, null,
            listOf(me.didit.sdk.models.session.QuestionnaireChoice("emp", "Employed"), me.didit.sdk.models.session.QuestionnaireChoice("own", "Self-employed")), 0,
        )
        compose.setContent {
            Column {
                me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDropdown(question, "", "", { picked += it }, {})
                me.didit.sdk.features.contact.SmsConsentCaption()
                me.didit.sdk.features.phone.components.ChannelSelector(
                    listOf(me.didit.sdk.models.session.PhoneChannel.SMS, me.didit.sdk.models.session.PhoneChannel.WHATSAPP),
                    me.didit.sdk.models.session.PhoneChannel.SMS, { channels += it }, {},
                )
            }
        }
        compose.onNodeWithTag(me.didit.sdk.features.contact.SmsConsentKt.SMS_CONSENT_TAG).assertExists()
        // The list opens under the field; choosing an option reports its value.
        compose.onNodeWithText(text(R.string.didit_questionnaire_placeholder_dropdown)).performClick()
        waitForText("Self-employed")
        compose.onNodeWithText("Self-employed").performClick()
        compose.waitUntil(TIMEOUT_MS) { picked.isNotEmpty() }
        assertEquals(listOf("own"), picked.toList())
        // The sheet lists the channels; picking one reports it.
        waitForText("WhatsApp")
        compose.onNodeWithText("WhatsApp").performClick()
        compose.waitUntil(TIMEOUT_MS) { channels.isNotEmpty() }
        assertEquals(me.didit.sdk.models.session.PhoneChannel.WHATSAPP, channels.first())
    }

    @Test
    fun countrySelectSearchesThenReportsThePickedCode() {
        val picked = CopyOnWriteArrayList<String>()
        val question = me.didit.sdk.models.session.QuestionnaireQuestion(
            "q-c", null, me.didit.sdk.models.session.QuestionType.COUNTRY, "Nationality", null, true, null, null, emptyList(), 0,
        )
        compose.setContent {
            me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelect(question, "", { picked += it })
        }
        // The trigger opens the sheet; the search narrows the list and a pick reports the code.
        compose.onNodeWithText(text(R.string.didit_questionnaire_placeholder_country)).performClick()
        waitForText("Nationality")
        compose.onNode(hasSetTextAction()).performTextInput("Franc")
        waitForText("France")
        compose.onNodeWithText("France").performClick()
        compose.waitUntil(TIMEOUT_MS) { picked.isNotEmpty() }
        assertEquals(listOf("FR"), picked.toList())
    }
}
