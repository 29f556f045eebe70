package me.didit.sdk.features.document

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.ml.ImageQualityAnalyzer
import me.didit.sdk.core.ml.InstructionMessage
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.features.consent.BiometricConsent
import me.didit.sdk.features.consent.BiometricConsentResult
import me.didit.sdk.features.document.review.DataReviewForm
import me.didit.sdk.features.document.upload.DocumentUploadContext
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.features.document.upload.UploadStatusState
import me.didit.sdk.idleMainLooperUntil
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.stub.DocumentRoutes
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The document part's paths the flow test (DocumentFlowTest) can't take, against the stand-in
 * server from a session started through the SDK's own start: the data review's field errors, the
 * declined consent; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentPartTest {
    private lateinit var server: StandInServer
    private lateinit var session: StandInSession

    private fun start(vararg steps: String) {
        server = StandInServer()
        server.workflows["wf-doc"] = steps.toList()
        ApiConfig.serverOverride = server.start()
        ApiConfig.workflowId = "wf-doc"
        val app = RuntimeEnvironment.getApplication()
        DiditSdk.setContext(app)
        DiditSdk.startVerification(app, {}, Configuration.DEFAULT, "vendor-document")
        idleMainLooperUntil { DiditSdk.sessionStepData != null }
        session = server.sessions.values.single()
        assertEquals(SessionCurrentStep.valueOf(steps.first()), DiditSdk.sessionStepData!!.currentStep)
    }

    @After
    fun tearDown() {
        if (::server.isInitialized) server.close()
        ApiConfig.serverOverride = null
    }

    /** A JPEG of a plain card-sized picture, big enough to count as readable. */
    private fun photo(): ByteArray {
        val bitmap = Bitmap.createBitmap(640, 404, Bitmap.Config.ARGB_8888)
        for (y in 0 until 404) for (x in 0 until 640) bitmap.setPixel(x, y, Color.rgb((x * 7) % 256, (y * 5) % 256, (x + y) % 256))
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    private fun manager() = DocumentUploadManager(RuntimeEnvironment.getApplication())

    @Test
    fun dataReviewShowsTheServersFieldErrorsUntilTheyAreMended() = runBlocking {
        start("OCR", "FACE")
        session.fields.addProperty("data_review", true)
        val uploads = manager()
        uploads.uploadDocument(photo(), "image/jpeg", DocumentType.PASSPORT, "FRA", ImageCaptureMethod.UPLOAD)
        val review = uploads.uploadStatus.value as UploadStatusState.DataReview
        assertTrue(review.extracted.fields.isNotEmpty())
        uploads.submitDataReview(mapOf("first_name" to "JANET", "document_number" to ""))
        assertTrue((uploads.uploadStatus.value as UploadStatusState.DataReview).fieldErrors.containsKey("document_number"))
        uploads.submitDataReview(mapOf("first_name" to "JANET", "document_number" to "X1234567"))
        assertTrue(uploads.uploadStatus.value is UploadStatusState.Success)
        assertEquals("JANET", session.fields.getAsJsonObject("reviewed_data").get("first_name").asString)
    }

    @Test
    fun dataReviewFieldErrorsReadEveryItemOfAnErrorList() {
        val errors = DataReviewForm.INSTANCE.fieldErrors(
            """{"document_number":["Too short.",{"code":"invalid"}],"first_name":"Required."}"""
        )
        assertEquals("Too short., {\"code\":\"invalid\"}", errors["document_number"])
        assertEquals("Required.", errors["first_name"])
    }

    @Test
    fun biometricConsentGivenGoesOnDeclinedEnds() = runBlocking {
        start("OCR", "FACE")
        assertEquals(BiometricConsentResult.Given, BiometricConsent.submit(BiometricConsent.OUTCOME_GIVEN, listOf("We use your face.")))
        assertEquals("given", session.fields.getAsJsonObject("biometric_consent").get("status").asString)
        val ended = BiometricConsent.submit(BiometricConsent.OUTCOME_DECLINED, listOf("We use your face.")) as BiometricConsentResult.Ended
        assertEquals(SessionCurrentStep.FINISHED, ended.next.nextStepEnum)
    }

    @Test
    fun uploadContextPrefersExplicitValuesAndNamesWhatIsMissing() {
        val both = DocumentUploadContext.resolve(null, "", DocumentType.PASSPORT, "FRA")
        assertEquals(DocumentUploadContext(DocumentType.PASSPORT, "FRA"), both.context)
        val missing = DocumentUploadContext.resolve(null, null, null, " ")
        assertNull(missing.context)
        assertEquals(listOf("document_type", "country"), missing.missingFields)
    }

    @Test
    fun imageQualityFlagsDarkGlareAndBlur() {
        fun bitmap(pixel: (Int, Int) -> Int) = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 120) for (x in 0 until 200) setPixel(x, y, pixel(x, y))
        }
        val all = Rect(0, 0, 200, 120)
        assertEquals(InstructionMessage.TOO_DARK, ImageQualityAnalyzer.analyze(bitmap { _, _ -> Color.rgb(10, 10, 10) }, all).issue)
        assertEquals(InstructionMessage.GLARE, ImageQualityAnalyzer.analyze(bitmap { x, _ -> if (x < 40) Color.WHITE else Color.rgb(90, 90, 90) }, all).issue)
        assertEquals(InstructionMessage.BLURRY, ImageQualityAnalyzer.analyze(bitmap { _, _ -> Color.rgb(120, 120, 120) }, all).issue)
        val sharp = ImageQualityAnalyzer.analyze(bitmap { x, y -> if ((x / 4 + y / 4) % 2 == 0) Color.rgb(40, 40, 40) else Color.rgb(200, 200, 200) }, all)
        assertTrue(sharp.isGood)
    }
}
