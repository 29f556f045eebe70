package me.didit.sdk.core

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.DiditSdkInternal
import me.didit.sdk.DiditSdkState
import me.didit.sdk.VerificationError
import me.didit.sdk.VerificationResult
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.idleMainLooperUntil
import me.didit.sdk.models.SessionStatus
import me.didit.sdk.models.session.Questionnaire
import me.didit.sdk.models.session.QuestionnaireRaw
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.ui.screens.StartFailure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starting a verification: the session is made from a workflow on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SessionStartTest {

    private lateinit var app: Application
    private val server = StandInServer()
    private val results = mutableListOf<VerificationResult>()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        ApiConfig.serverOverride = server.start()
        DiditSdk.setContext(app)
    }

    @After
    fun tearDown() {
        DiditSdk.clearSession()
        ApiConfig.serverOverride = null
        ApiConfig.workflowId = null
        server.close()
    }

    private fun start(workflow: String) {
        ApiConfig.workflowId = workflow
        DiditSdk.startVerification(app, { results += it }, Configuration.DEFAULT, "user-42")
    }

    /** Runs the main looper until [done] holds, then once more for what that queued. */
    private fun waitFor(done: () -> Boolean) {
        idleMainLooperUntil(done)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startCreatesTheSessionFromTheWorkflowAndShowsTheHost() {
        server.workflows["kyc"] = listOf("OCR", "LIVENESS", "AML")
        start("kyc")

        // The host Activity is asked for at once; the session follows.
        val host = shadowOf(app).nextStartedActivity
        assertEquals(DiditSdkInternal.HOST_ACTIVITY, host.component?.className)
        waitFor { DiditSdk.state.value != DiditSdkState.CreatingSession }

        assertEquals(DiditSdkState.Ready, DiditSdk.state.value)
        val session = server.sessions.values.single()
        assertEquals("user-42", session.vendorData)
        assertEquals(session.token, DiditSdk.sessionToken)
        assertEquals(SessionCurrentStep.OCR, DiditSdk.sessionStepData?.currentStep)
        assertEquals(listOf("OCR", "LIVENESS", "AML"), DiditSdk.sessionStepData?.features)
        // The creation request carries the device id and the language.
        val creation = session.requests.first()
        assertTrue(creation.query("device_id")!!.isNotBlank())
        assertEquals("en", creation.json.get("lang").asString)
    }

    @Test
    fun aSessionStepWithoutStatusStartsAsNotStarted() {
        server.workflows["kyc"] = listOf("OCR")
        server.onNewSession = { it.fields.add("status", JsonNull.INSTANCE) }
        start("kyc")
        waitFor { DiditSdk.state.value != DiditSdkState.CreatingSession }

        assertEquals(DiditSdkState.Ready, DiditSdk.state.value)
        assertEquals(SessionStatus.NOT_STARTED, DiditSdk.sessionStepData?.status)
    }

    @Test
    fun aRefusedStartShowsTheFailureAndItsRetryStartsAgain() {
        start("no-such-workflow")
        waitFor { DiditSdk.state.value != DiditSdkState.CreatingSession }

        // A 404 is the server refusing: the start screen shows it instead of ending the flow.
        assertTrue(DiditSdk.state.value is DiditSdkState.Error)
        assertEquals(StartFailure.REFUSED, DiditSdk.startFailure.value)
        assertTrue(results.isEmpty())

        // The workflow now exists: the retry makes the session.
        server.workflows["no-such-workflow"] = listOf("EMAIL_VERIFICATION")
        DiditSdk.retryStart()
        waitFor { DiditSdk.state.value != DiditSdkState.CreatingSession }
        assertEquals(DiditSdkState.Ready, DiditSdk.state.value)
        assertNull(DiditSdk.startFailure.value)
    }

    @Test
    fun cancellingDeliversCancelledOnceAndClearingForgetsTheSession() {
        server.workflows["kyc"] = listOf("OCR")
        start("kyc")
        waitFor { DiditSdk.state.value != DiditSdkState.CreatingSession }

        DiditSdk.cancelVerification()
        DiditSdk.cancelVerification()
        val cancelled = results.single() as VerificationResult.Cancelled
        assertEquals(DiditSdk.sessionId, cancelled.session?.sessionId)

        DiditSdk.clearSession()
        assertNull(DiditSdk.sessionToken)
        assertNull(DiditSdk.sessionStepData)
        assertEquals(DiditSdkState.Idle, DiditSdk.state.value)
    }

    @Test
    fun presentingWithoutASessionFails() {
        val later = mutableListOf<VerificationResult>()
        DiditSdk.presentVerificationFlow(app, { later += it }, Configuration.DEFAULT)
        assertEquals(VerificationError.Unknown("No verification session to present"), (later.single() as VerificationResult.Failed).cause)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun languagesAndQuestionnaireTextsFollowTheLanguageCode() {
        assertEquals(SupportedLanguage.PORTUGUESE_BRAZIL, SupportedLanguage.fromCode("pt_br"))
        assertNull(SupportedLanguage.fromCode("xx"))
        val raw = com.google.gson.Gson().fromJson(
            JsonParser.parseString(
                """{"questionnaire_id":"q1","title":{"en":"About you","es":"Sobre ti"},
                   "sections":[{"items":[{"uuid":"a","element_type":"SHORT_TEXT","title":{"pt":"Nome","en":"Name"},
                   "required_if":{"logic":"OR","rules":[{"field":"b","operator":"equals","value":"x"},
                   {"field":"c","operator":"no_such_operator"}]}}]}]}""",
            ),
            QuestionnaireRaw::class.java,
        )
        val es = Questionnaire.from(raw, "es")
        assertEquals("Sobre ti", es.title)
        // No Spanish text: English is the fallback; a regional code uses its base language.
        assertEquals("Name", es.sections[0].items[0].title)
        assertEquals("Nome", Questionnaire.from(raw, "pt-BR").sections[0].items[0].title)
        // A rule with an unknown operator is dropped, the others stay.
        assertEquals(1, es.sections[0].items[0].requiredIf?.rules?.size)
    }
}
