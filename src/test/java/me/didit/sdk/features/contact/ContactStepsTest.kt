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
import me.didit.sdk.features.email.EmailCoordinator
import me.didit.sdk.features.phone.PhoneCoordinator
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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contact steps' jobs through their coordinators and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ContactStepsTest {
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
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Coordinators that run on the main dispatcher need the main looper to turn.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun phoneCodeIsSentThenAWrongAndTheRightCodeAreChecked() {
        val phone = PhoneCoordinator(scope)
        phone.onResponse = { responses += it }
        phone.start()
        phone.selectCountry("ES")
        phone.updatePhoneNumber("612 345 678")
        phone.sendCode()
        await("code entry") { phone.showOTPInput.value && !phone.isSendingCode.value }
        assertEquals(6, phone.codeSize.value)
        assertEquals(ContactRoutes.MAX_SENDS - 1, phone.facts.value.sendsRemaining)

        phone.verifyCode("000000")
        await("wrong code notice") { phone.showWrongCode.value && !phone.isVerifyingCode.value }
        assertTrue(responses.isEmpty())

        phone.verifyCode(ContactRoutes.PHONE_CODE)
        await("next step") { responses.isNotEmpty() }
        assertEquals("EMAIL", responses.single().nextStep)
        assertEquals("EMAIL", session.currentStep)
    }

    @Test
    fun incompleteNumberIsRefusedBeforeAnySend() {
        val phone = PhoneCoordinator(scope)
        phone.start()
        phone.selectCountry("ES")
        phone.updatePhoneNumber("612")
        phone.sendCode()
        assertEquals(ContactFailure.Field(ContactFieldError.PHONE_INCOMPLETE), phone.failure.value)
        assertFalse(phone.showOTPInput.value)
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
    fun emailWithTheCorporateRuleAndTheAlphanumericCode() {
        session.advance() // on to the EMAIL step
        session.fields.addProperty("only_corporate_emails_allowed", true)
        session.fields.addProperty("email_alphanumeric_code", true)
        val email = EmailCoordinator(scope)
        email.onResponse = { responses += it }
        email.start()
        email.updateEmail("jane@gmail.com")
        email.sendCode()
        await("work-only notice") { email.failure.value != null }
        assertEquals(ContactFailure.Field(ContactFieldError.EMAIL_WORK_ONLY), email.failure.value)

        email.updateEmail("jane@acme.example")
        email.sendCode()
        await("code entry") { email.showOTPInput.value && !email.isLoading.value }
        email.verifyCode(ContactRoutes.EMAIL_CODE_ALPHANUMERIC.lowercase())
        await("next step") { responses.isNotEmpty() }
        assertEquals("FINISHED", responses.single().nextStep)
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
}
