package me.didit.sdk.features.document

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import me.didit.sdk.models.Country
import me.didit.sdk.features.document.upload.UploadStatusState
import me.didit.sdk.features.document.components.LocalDocumentFlow
import me.didit.sdk.features.document.components.DocumentProblemViewKt
import me.didit.sdk.features.document.components.DocumentFlow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.features.consent.ui.BiometricConsentScreen
import me.didit.sdk.features.documentai.DocumentAiUploadManager
import me.didit.sdk.features.documentai.ui.DocumentAiStepView
import me.didit.sdk.features.document.ui.DocumentStepView
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.stub.DocumentRoutes
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The document part's step views and screens on screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DocumentStepViewsTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

    private lateinit var server: StandInServer
    private lateinit var session: StandInSession

    private fun start(vararg steps: String) {
        server = StandInServer()
        server.workflows["wf-doc-view"] = steps.toList()
        ApiConfig.serverOverride = server.start()
        ApiConfig.workflowId = "wf-doc-view"
        val app = compose.activity.application
        DiditSdk.setContext(app)
        DiditSdk.startVerification(app, {}, Configuration.DEFAULT, "vendor-document-view")
        val deadline = System.currentTimeMillis() + 10_000
        while (DiditSdk.sessionStepData == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        session = server.sessions.values.single()
    }

    @After
    fun tearDown() {
        if (::server.isInitialized) server.close()
        ApiConfig.serverOverride = null
    }

    private fun photo(): ByteArray {
        val bitmap = Bitmap.createBitmap(640, 404, Bitmap.Config.ARGB_8888)
        for (y in 0 until 404) for (x in 0 until 640) bitmap.setPixel(x, y, Color.rgb((x * 7) % 256, (y * 5) % 256, (x + y) % 256))
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    @Test
    fun documentAiStepListsTheDocumentShowsTheRejectionAndMovesOn() {
        start("DOCUMENT_AI", "FACE")
        session.fields.add("document_ai_documents", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("document_key", "invoice")
                addProperty("title", "Invoice")
            })
        })
        runBlocking { DiditSdk.refreshSessionStepData() }
        val manager = DocumentAiUploadManager(compose.activity)
        manager.onStepAppeared(null)
        var completed: SessionCurrentStep? = null
        manager.onComplete = { completed = it }
        compose.setContent { DocumentAiStepView(manager, 2, 0) }

        // The list names the required document and offers to add it; adding opens its upload view.
        val add = compose.activity.getString(R.string.didit_document_ai_add_doc, "Invoice")
        compose.onNodeWithText(add).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.didit_vf_formats_hint)).assertIsDisplayed()

        // An unreadable file: the server's rejection shows with the tries left.
        runBlocking { manager.uploadDocument("invoice", ByteArray(100), "image/jpeg") }
        val triesLeft = compose.activity.resources.getQuantityString(R.plurals.didit_vf_tries_left, 2, 2)
        compose.onNodeWithText(triesLeft).assertIsDisplayed()
        assertNull(completed)

        // A readable one: the last required document moves the flow to the server's next step.
        runBlocking { manager.uploadDocument("invoice", photo(), "image/jpeg") }
        compose.waitForIdle()
        assertEquals(SessionCurrentStep.FACE, completed)
        assertEquals(listOf("invoice"), session.fields.getAsJsonArray("uploaded_document_keys").map { it.asString })
    }

    @Test
    fun biometricConsentScreenSendsTheGivenConsentAndGoesOn() {
        start("OCR", "FACE")
        var given = 0
        var ended: NextStepResponse? = null
        compose.setContent { BiometricConsentScreen(0, 2, null, { given++ }, { ended = it }) }

        // Agreeing stays locked until the consent box is ticked.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        val agree = compose.activity.getString(R.string.didit_biometric_consent_agree)
        compose.onNode(hasText(agree) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        val deadline = System.currentTimeMillis() + 10_000
        while (given == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("/v1/session/biometric-consent/"), session.requests.map { it.path }.filter { "consent" in it })
        assertEquals(1, given)
        assertNull(ended)
        assertEquals("given", session.fields.getAsJsonObject("biometric_consent").get("status").asString)
    }
    /** [docC] The data review: an edited field goes out in the payload, untouched ones don't. */
    @Test
    fun dataReviewSubmitsOnlyTheEditedFields() {
        var payload: Map<*, *>? = null
        val extracted = me.didit.sdk.models.DocumentDataReviewExtracted(
            listOf(
                me.didit.sdk.models.DocumentDataReviewExtracted.Field("first_name", "Ana"),
                me.didit.sdk.models.DocumentDataReviewExtracted.Field("last_name", "Lopez"),
            ),
        )
        compose.setContent {
            me.didit.sdk.features.document.review.DataReviewScreenKt.DataReviewScreen(
                extracted, null, emptyMap(), false, { p: Any? -> payload = p as Map<*, *> },
                androidx.compose.runtime.currentComposer, 0,
            )
        }
        compose.onNodeWithText("Ana").performTextReplacement("Anna")
        compose.onNodeWithText(compose.activity.getString(R.string.didit_data_review_confirm)).performClick()
        compose.waitForIdle()
        assertEquals(mapOf("first_name" to "Anna"), payload)
    }

    /**
     * [docB] The document step view: the selection lists the session's documents, the pick leads
     * through the get-ready screen to the camera (none here), upload instead opens the upload, and
     * the upload goes to /v1/kyc/ocr/ and moves the flow on.
     */
    @Test
    fun documentStepViewSelectsTheDocumentAndItsUploadMovesTheFlowOn() {
        start("OCR", "FACE")
        session.fields.add("documents_allowed", JsonObject().apply {
            add("ESP", JsonObject().apply { add("documents", JsonObject().apply { addProperty("P", true) }) })
        })
        runBlocking { DiditSdk.refreshSessionStepData() }
        val coordinator = DocumentCoordinator()
        var next: SessionCurrentStep? = null
        coordinator.onComplete = { next = it }
        coordinator.onResponse = { next = it.nextStepEnum }
        coordinator.start(SessionCurrentStep.OCR, DiditSdk.sessionStepData)
        compose.setContent { DocumentStepView(coordinator, 2, 0, null, {}) {} }

        compose.onNodeWithText(compose.activity.getString(DocumentType.PASSPORT.stringResId)).performClick()
        assertEquals(DocumentScreen.GET_READY, coordinator.currentScreen.value)
        compose.onNodeWithText(compose.activity.getString(R.string.didit_common_continue)).performClick()
        assertEquals(DocumentScreen.FRONT_SCAN, coordinator.currentScreen.value)
        // No camera under Robolectric: the shutter stays off and upload instead takes over.
        compose.onNodeWithText(compose.activity.getString(R.string.didit_doc_upload_instead)).performClick()
        assertEquals(DocumentScreen.UPLOAD_FRONT, coordinator.currentScreen.value)
        compose.onNodeWithText(compose.activity.getString(R.string.didit_document_upload_front_title)).assertIsDisplayed()

        // The picked file goes out; the passport has no back side, so the server's next step ends the step.
        runBlocking {
            coordinator.uploadManager.uploadDocument(photo(), "image/jpeg", DocumentType.PASSPORT, "ESP", ImageCaptureMethod.UPLOAD)
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertEquals(SessionCurrentStep.FACE, next)
        val sent = session.requests.filter { it.path == "/v1/kyc/ocr/" }.map { DocumentRoutes.form(it).fields }
        assertEquals(listOf("P" to "ESP"), sent.map { it["document_type"] to it["country"] })
    }

    /** [docA] The problem screen of a failed upload: the retry goes to onRetry, the ways out to the flow's callbacks; no tries left shows the ways out only. */
    @Test
    fun documentProblemViewButtonsRetryOrLeaveThroughTheFlow() {
        val clicks = mutableListOf<String>()
        val state = mutableStateOf<UploadStatusState>(UploadStatusState.Error("Too blurry", rawError = "IMAGE_TOO_BLURRY", triesRemaining = 2))
        val flow = DocumentFlow(
            DocumentType.ID_CARD, Country("ESP", "Spain"), { clicks += "another" }, { clicks += "country" }, { clicks += "upload" },
            setOf(DocumentType.ID_CARD, DocumentType.PASSPORT),
        )
        compose.setContent {
            CompositionLocalProvider(LocalDocumentFlow provides flow) {
                DocumentProblemViewKt.DocumentProblemView(state.value, { clicks += "retry" }, currentComposer, 0)
            }
        }
        compose.onNodeWithText(compose.activity.getString(R.string.didit_doc_retake_body_blur)).assertIsDisplayed()
        compose.onNodeWithText(compose.activity.getString(R.string.didit_vf_try_again)).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.didit_doc_upload_instead)).performClick()

        state.value = UploadStatusState.Error("Too blurry", triesRemaining = 0)
        compose.waitForIdle()
        compose.onNodeWithText(compose.activity.getString(R.string.didit_doc_use_different_id)).performClick()

        state.value = UploadStatusState.DocumentNotAllowedError("Not accepted here", "ID", "ES")
        compose.waitForIdle()
        compose.onNodeWithText("Spain").assertIsDisplayed()
        compose.onNodeWithText(compose.activity.getString(R.string.didit_doc_change)).performClick()
        assertEquals(listOf("retry", "upload", "another", "country"), clicks)
    }
}
