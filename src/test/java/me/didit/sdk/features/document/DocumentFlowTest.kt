package me.didit.sdk.features.document

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.features.document.components.DocumentFlow
import me.didit.sdk.features.document.components.DocumentProblemViewKt
import me.didit.sdk.features.document.components.LocalDocumentFlow
import me.didit.sdk.features.document.upload.UploadStatusState
import me.didit.sdk.features.document.upload.DocumentUploadContext
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.features.document.ui.DocumentCaptureScreen
import me.didit.sdk.features.document.ui.DocumentCaptureSide
import me.didit.sdk.features.document.ui.uploadCapturedDocument
import me.didit.sdk.mainThreadComposeRule
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.SessionCurrentStep
import kotlinx.coroutines.runBlocking
import me.didit.sdk.models.Country
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.session.ImageCaptureMethod
import org.robolectric.annotation.Config
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.stub.DocumentRoutes
import me.didit.sdk.stub.StandInCamera
import me.didit.sdk.stub.StandInSession
import me.didit.sdk.ui.DiditVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * The document part's jobs from the SDK's start, through the host Activity, the flow and the
 * stand-in server: the step's screens are driven as a user would, and the next step's screen
 * ("Verify your email") shows once the server moves the session on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInCamera::class], instrumentedPackages = [StandInCamera.PACKAGE])
class DocumentFlowTest {
    private val compose = mainThreadComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(flow).around(compose)

    private fun text(id: Int, vararg args: Any) = flow.app.getString(id, *args)

    private fun waitFor(text: String, substring: Boolean = false) = try {
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        throw AssertionError("\"$text\" never showed:\n" + screen(), e)
    }

    /** Waits for [text] while the test clock moves on (the capture screen's delays run on it). */
    private fun waitOnTheClockFor(text: String) = try {
        compose.waitUntil(60_000) {
            compose.mainClock.advanceTimeBy(500)
            compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        throw AssertionError("\"$text\" never showed:\n" + screen(), e)
    }

    private fun screen(): String = compose.onAllNodes(isRoot()).let { roots ->
        roots.fetchSemanticsNodes().indices.joinToString("\n") { roots[it].printToString(100) }
    }

    /** Taps the node showing [text]; with [substring], the last one (a sheet's row over the screen). */
    private fun tap(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        val nodes = compose.onAllNodes(hasText(text, substring))
        nodes[if (substring) nodes.fetchSemanticsNodes().size - 1 else 0].performClick()
        compose.waitForIdle()
    }

    /** A JPEG of a card-sized picture, big enough for the stand-in server to read. */
    private fun photo(): ByteArray {
        val bitmap = Bitmap.createBitmap(640, 404, Bitmap.Config.ARGB_8888)
        for (y in 0 until 404) for (x in 0 until 640) bitmap.setPixel(x, y, Color.rgb((x * 7) % 256, (y * 5) % 256, (x + y) % 256))
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    private fun encryptedPdf() = "%PDF-1.7\n1 0 obj << /Encrypt 2 0 R >> endobj\n".toByteArray() + ByteArray(4096)

    private fun ActivityScenario<DiditVerificationActivity>.activity(): ComponentActivity {
        var host: ComponentActivity? = null
        onActivity { host = it }
        return host!!
    }

    /**
     * The system file picker, stood in for: the picker the SDK opened answers with [name]
     * (served by [PickedFiles]) as the user's choice.
     */
    private fun pickFile(scenario: ActivityScenario<DiditVerificationActivity>, name: String, bytes: ByteArray, mimeType: String, stream: java.io.InputStream = java.io.ByteArrayInputStream(bytes)) {
        val host = scenario.activity()
        var opened: ShadowActivity.IntentForResult? = null
        compose.waitUntil(30_000) { opened = shadowOf(host).nextStartedActivityForResult; opened != null }
        val request = opened!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val uri = PickedFiles.put(name, bytes, mimeType)
        shadowOf(host.contentResolver).registerInputStream(uri, stream)
        compose.runOnUiThread { host.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(uri)) }
        compose.waitForIdle()
    }

    /** From the document choice to the front's upload screen: [type], get ready, the camera's upload instead. */
    private fun toUploadFront(type: DocumentType) {
        tap(text(type.stringResId))
        tap(text(R.string.didit_common_continue))
        tap(text(R.string.didit_doc_upload_instead))
        waitFor(text(R.string.didit_doc_capture_front_title))
    }

    /** On an upload screen: upload a file, browse files, and the picker answers with the file. */
    private fun uploadFile(scenario: ActivityScenario<DiditVerificationActivity>, name: String, bytes: ByteArray, mimeType: String) {
        tap(text(R.string.didit_doc_choice_upload))
        tap(text(R.string.didit_document_browse_files))
        pickFile(scenario, name, bytes, mimeType)
    }

    private fun twoCountries(session: StandInSession) {
        session.fields.add("documents_allowed", JsonParser.parseString("""{"ESP":{"documents":{"P":true,"ID":true}},"FRA":{"documents":{"P":true}}}"""))
    }

    @Test
    fun idCardIsUploadedAsAnImageThenAPasswordProtectedPdfAndTheFlowMovesOn() {
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val scenario = flow.start("OCR", "EMAIL", prepare = { twoCountries(this) })

        // The country picker opens by itself (two countries, none expected); Spain, then its ID card.
        tap("Spain", substring = true)
        tap(text(DocumentType.ID_CARD.stringResId))
        tap(text(R.string.didit_common_continue))
        // The camera screen offers upload instead; the upload screen opens the system file picker.
        tap(text(R.string.didit_doc_upload_instead))
        waitFor(text(R.string.didit_doc_capture_front_title))
        tap(text(R.string.didit_doc_choice_upload))
        tap(text(R.string.didit_document_browse_files))
        pickFile(scenario, "front.jpg", photo(), "image/jpeg")

        // The server wants the back: "Now the back", then the back as an encrypted PDF.
        tap(text(R.string.didit_doc_photograph_back))
        waitFor(text(R.string.didit_doc_capture_back_title))
        tap(text(R.string.didit_doc_choice_upload))
        tap(text(R.string.didit_document_browse_files))
        pickFile(scenario, "back.pdf", encryptedPdf(), "application/pdf")
        waitFor(text(R.string.didit_doc_pdf_title))
        compose.onNode(hasSetTextAction()).performTextInput("wrong")
        tap(text(R.string.didit_doc_pdf_open))
        waitFor(text(R.string.didit_doc_pdf_wrong))
        compose.onNode(hasSetTextAction()).performTextReplacement(DocumentRoutes.PDF_PASSWORD)
        tap(text(R.string.didit_doc_pdf_open))
        waitFor("Verify your email")

        val sent = flow.session.requests.filter { it.path == "/v1/kyc/ocr/" }.map { DocumentRoutes.form(it) }
        assertEquals(listOf("ID" to "ESP"), sent.map { it.fields["document_type"] to it.fields["country"] }.distinct())
        assertEquals(listOf("image/jpeg", "application/pdf", "application/pdf", "application/pdf"), sent.map { it.fields["image_mimetype"] })
        assertEquals(DocumentRoutes.PDF_PASSWORD, sent.last().fields["image_password"])
    }

    @Test
    fun unreadableUploadShowsTheProblemWithItsTriesLeftAndTheRetakeGoesThrough() {
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val scenario = flow.start("OCR", "EMAIL")
        toUploadFront(DocumentType.PASSPORT)
        uploadFile(scenario, "blurred.jpg", ByteArray(300) { 1 }, "image/jpeg")

        // The server refused it as unreadable: the problem view with the tries left, and a retake.
        waitFor(flow.app.resources.getQuantityString(R.plurals.didit_vf_tries_left, 2, 2))
        tap(text(R.string.didit_vf_try_again))
        waitFor(text(R.string.didit_doc_capture_front_title))
        uploadFile(scenario, "passport.jpg", photo(), "image/jpeg")
        waitFor("Verify your email")
        assertEquals(2, flow.session.requests.count { it.path == "/v1/kyc/ocr/" })
    }

    @Test
    fun aPickedFileThatCanNoLongerBeReadLeavesTheUploadScreenForAnotherPick() {
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val scenario = flow.start("OCR", "EMAIL")
        toUploadFront(DocumentType.PASSPORT)
        // The picked file was removed before the SDK read it.
        tap(text(R.string.didit_doc_choice_upload))
        tap(text(R.string.didit_document_browse_files))
        pickFile(scenario, "removed.jpg", photo(), "image/jpeg", object : java.io.InputStream() {
            override fun read(): Int = throw java.io.IOException("the file was removed")
        })
        uploadFile(scenario, "passport.jpg", photo(), "image/jpeg")
        waitFor("Verify your email")
        assertEquals(1, flow.session.requests.count { it.path == "/v1/kyc/ocr/" })
    }

    @Test
    fun dataReviewSendsTheCorrectedFieldsAndTheFlowMovesOn() {
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val scenario = flow.start("OCR", "EMAIL", prepare = { fields.addProperty("data_review", true) })
        toUploadFront(DocumentType.PASSPORT)
        uploadFile(scenario, "passport.jpg", photo(), "image/jpeg")

        // What the server read, to check: the first name is corrected and only it goes out.
        waitFor(text(R.string.didit_doc_review_title))
        waitFor("JANE")
        compose.onNode(hasText("JANE") and hasSetTextAction()).performTextReplacement("JANET")
        tap(text(R.string.didit_data_review_confirm))
        waitFor("Verify your email")
        val reviewed = flow.session.fields.getAsJsonObject("reviewed_data")
        // Untouched fields stay out of the corrections.
        assertEquals(listOf("first_name"), reviewed.keySet().filter { it in setOf("first_name", "last_name", "document_number", "date_of_birth") })
        assertEquals("JANET", reviewed.get("first_name").asString)
    }

    @Test
    fun biometricConsentGivenLeadsToTheDocumentChoice() {
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val scenario = flow.start("OCR", "EMAIL", prepare = {
            fields.add("biometric_consent", JsonParser.parseString("""{"required":true,"status":"pending","has_document":true}"""))
        })
        waitFor(text(R.string.didit_biometric_consent_title))
        // Agreeing stays locked until the consent box is ticked.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNode(hasText(text(R.string.didit_biometric_consent_agree)) and hasClickAction()).performClick()
        toUploadFront(DocumentType.PASSPORT)
        assertEquals("given", flow.session.fields.getAsJsonObject("biometric_consent").get("status").asString)
        uploadFile(scenario, "passport.jpg", photo(), "image/jpeg")
        waitFor("Verify your email")
    }

    @Test
    fun documentAiUploadsEachRequiredDocumentWithItsRejectionAndMovesOn() {
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val scenario = flow.start("DOCUMENT_AI", "EMAIL", prepare = {
            fields.add("document_ai_documents", JsonParser.parseString(
                """[{"document_key":"invoice","title":"Invoice"},{"document_key":"contract","title":"Contract"}]""",
            ))
        })
        // The invoice: an unreadable file is rejected with its tries left, another one goes through.
        tap(text(R.string.didit_document_ai_add_doc, "Invoice"))
        tap(text(R.string.didit_vf_formats_hint), substring = true)
        pickFile(scenario, "invoice.pdf", "%PDF-1.4\n".toByteArray() + ByteArray(300), "application/pdf")
        tap(text(R.string.didit_vf_send))
        waitFor(text(R.string.didit_document_ai_rej_unreadable_title))
        waitFor(flow.app.resources.getQuantityString(R.plurals.didit_vf_tries_left, 2, 2))
        tap(text(R.string.didit_document_ai_upload_another))
        tap(text(R.string.didit_vf_formats_hint), substring = true)
        pickFile(scenario, "invoice.jpg", photo(), "image/jpeg")
        tap(text(R.string.didit_vf_send))
        waitFor(text(R.string.didit_document_ai_uploaded))

        // Then the contract, the last required one: the flow moves on.
        tap(text(R.string.didit_document_ai_add_doc, "Contract"))
        tap(text(R.string.didit_vf_formats_hint), substring = true)
        pickFile(scenario, "contract.pdf", "%PDF-1.7\n".toByteArray() + photo(), "application/pdf")
        tap(text(R.string.didit_vf_send))
        waitFor("Verify your email")
        val sent = flow.session.requests.filter { it.path == "/v3/document-ai/documents/" }.map { DocumentRoutes.form(it).fields["document_key"] }
        assertEquals(listOf("invoice", "invoice", "contract"), sent)
    }

    @Test
    fun countryAndDocumentChoiceThenTheCameraCapturesFrontAndBackAndTheFlowMovesOn() {
        // The device's camera is stood in for (StandInCamera): its frames and photos are this picture.
        StandInCamera.install(flow.app)
        StandInCamera.picture = photo().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        flow.start("OCR", "EMAIL", prepare = { twoCountries(this) })
        // The picker opens by itself (two countries, none expected); Spain has passports and ID cards.
        tap("Spain", substring = true)
        waitFor(text(DocumentType.PASSPORT.stringResId))
        tap(text(DocumentType.ID_CARD.stringResId))
        waitFor(text(R.string.didit_doc_ready_title))
        tap(text(R.string.didit_common_continue))

        // The front: the detector's model can't load here, so after its delay the shutter shows
        // (the code's manual fallback); the photo is checked, then used.
        waitFor(text(R.string.didit_document_camera_front_instruction))
        assertEquals(0, compose.onAllNodes(hasText(text(R.string.didit_document_take_photo_front))).fetchSemanticsNodes().size)
        waitOnTheClockFor(text(R.string.didit_document_take_photo_front))
        tap(text(R.string.didit_document_take_photo_front))
        tap(text(R.string.didit_doc_use_photo))

        // The server wants the back: "Scan the back", the camera again, the back's photo.
        tap(text(R.string.didit_doc_photograph_back))
        waitFor(text(R.string.didit_document_camera_back_instruction))
        waitOnTheClockFor(text(R.string.didit_document_take_photo_back))
        tap(text(R.string.didit_document_take_photo_back))
        tap(text(R.string.didit_doc_use_photo))
        waitFor("Verify your email")

        val sent = flow.session.requests.filter { it.path == "/v1/kyc/ocr/" }.map { DocumentRoutes.form(it).fields }
        assertEquals(listOf("ID" to "ESP", "ID" to "ESP"), sent.map { it["document_type"] to it["country"] })
        assertEquals(listOf(ImageCaptureMethod.CAMERA_SCAN.value, ImageCaptureMethod.CAMERA_SCAN.value), sent.map { it["capture_method"] })
    }

    /**
     * The capture screen's own status sheet after an auto-captured upload that asks for a data
     * review: its Confirm sends the review and the server's answer goes on. The detector that
     * triggers auto-capture is native and can't load here, so the test starts that upload itself,
     * as the capture does, on the step's session.
     */
    @Test
    fun dataReviewAfterAnAutoCapturedUploadIsConfirmedFromTheCaptureScreen() {
        flow.start("OCR", "EMAIL", pressStart = false, prepare = { fields.addProperty("data_review", true) })
        val uploads = DocumentUploadManager(flow.app)
        val picture = photo().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        runBlocking { uploadCapturedDocument(uploads, picture, DocumentUploadContext(DocumentType.PASSPORT, "ESP"), DocumentCaptureSide.FRONT, emptyList(), mutableStateOf(null)) }
        val answers = mutableListOf<NextStepResponse>()
        val documentFlow = DocumentFlow(DocumentType.PASSPORT, Country("ESP", "Spain"), null, null, null, setOf(DocumentType.PASSPORT))
        ActivityScenario.launch(ComponentActivity::class.java).use { screen ->
            screen.onActivity {
                it.setContent {
                    CompositionLocalProvider(LocalDocumentFlow provides documentFlow) {
                        DocumentCaptureScreen(
                            DocumentCaptureSide.FRONT, Country("ESP", "Spain"), DocumentType.PASSPORT, uploads, false, {}, {},
                            { answer -> answers += answer }, {}, {}, {}, false, null,
                        )
                    }
                }
            }
            waitFor(text(R.string.didit_doc_review_title))
            tap(text(R.string.didit_data_review_confirm))
            compose.waitUntil(30_000) { answers.isNotEmpty() }
            assertEquals(SessionCurrentStep.EMAIL, answers.single().nextStepEnum)
            assertEquals(true, flow.session.fields.has("reviewed_data"))
        }
    }

    /** The problem screen of a failed upload: the retry goes to onRetry, the ways out to the flow's callbacks; no tries left shows the ways out only. */
    @Test
    fun documentProblemViewButtonsRetryOrLeaveThroughTheFlow() {
        val clicks = mutableListOf<String>()
        val state = mutableStateOf<UploadStatusState>(UploadStatusState.Error("Too blurry", rawError = "IMAGE_TOO_BLURRY", triesRemaining = 2))
        val documentFlow = DocumentFlow(
            DocumentType.ID_CARD, Country("ESP", "Spain"), { clicks += "another" }, { clicks += "country" }, { clicks += "upload" },
            setOf(DocumentType.ID_CARD, DocumentType.PASSPORT),
        )
        ActivityScenario.launch(ComponentActivity::class.java).use { screen ->
            screen.onActivity {
                it.setContent {
                    CompositionLocalProvider(LocalDocumentFlow provides documentFlow) {
                        DocumentProblemViewKt.DocumentProblemView(state.value, { clicks += "retry" }, currentComposer, 0)
                    }
                }
            }
            waitFor(text(R.string.didit_doc_retake_body_blur))
            tap(text(R.string.didit_vf_try_again))
            tap(text(R.string.didit_doc_upload_instead))

            state.value = UploadStatusState.Error("Too blurry", triesRemaining = 0)
            tap(text(R.string.didit_doc_use_different_id))

            state.value = UploadStatusState.DocumentNotAllowedError("Not accepted here", "ID", "ES")
            waitFor("Spain")
            tap(text(R.string.didit_doc_change))
            assertEquals(listOf("retry", "upload", "another", "country"), clicks)
        }
    }
}

/** Stand-in for the device's documents provider: the type and name of the files a test "picks" (their bytes are registered with the resolver). */
class PickedFiles : ContentProvider() {
    companion object {
        const val AUTHORITY = "me.didit.sdk.test.picked"
        private val files = HashMap<String, Triple<ByteArray, String, String>>()

        fun put(name: String, bytes: ByteArray, mimeType: String): Uri {
            files[name] = Triple(bytes, mimeType, name)
            return Uri.parse("content://$AUTHORITY/$name")
        }
    }

    private fun of(uri: Uri) = files[uri.lastPathSegment] ?: throw java.io.FileNotFoundException(uri.toString())

    override fun onCreate() = true
    override fun getType(uri: Uri): String = of(uri).second
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(of(uri).third, of(uri).first.size)) }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
