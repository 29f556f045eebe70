package me.didit.sdk.features.signature

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import kotlinx.coroutines.runBlocking
import me.didit.sdk.features.idmethods.ConnectIdDirectory
import me.didit.sdk.features.idmethods.FieldValidationErrorKey
import me.didit.sdk.features.idmethods.IdLookupValidators
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.LookupFieldFormat
import me.didit.sdk.models.session.LookupRequestField
import me.didit.sdk.stub.SignatureRoutes
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The signature step and the ID methods, driven through their coordinators and the real API
 * client against the stand-in server; then the rules their jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class SignatureIdMethodsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandInServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        DiditSdk.setContext(context)
        ApiConfig.serverOverride = server.start()
        server.workflows["sign"] = listOf("SIGNATURE", "FINISHED")
    }

    @After
    fun tearDown() {
        scope.cancel()
        ApiConfig.serverOverride = null
        ConnectIdDirectory.directoryUrl = null
        server.close()
    }

    private fun waitFor(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Stands in for the PDF renderer, which Robolectric does not have. */
    private object OnePage : SignaturePages {
        override fun getAspects(): List<Float> = listOf(612f / 792f)
        override suspend fun render(index: Int, width: Int): ImageBitmap? = null
        override fun close() = Unit
    }

    private fun signatureCoordinator(session: StandInSession) = SignatureCoordinator(
        scope = scope,
        transport = SignatureApi,
        openPdf = { OnePage },
        sessionToken = { session.token },
    )

    // Job 1: load the signer session, review the PDF, consent, sign with a code, continue.
    @Test
    fun signingWithACodeRunsFromTheDocumentToTheNextStep() {
        val session = server.newSession("sign", "vendor-1")
        val coordinator = signatureCoordinator(session)
        var next: NextStepResponse? = null
        coordinator.onResponse = { next = it }

        coordinator.start()
        waitFor("intro") { coordinator.state.value.screen == SignatureScreen.INTRO }
        assertEquals("Service agreement", coordinator.state.value.receipt!!.documents.single().title)

        coordinator.startReview()
        waitFor("the PDF") { coordinator.state.value.pdf is SignaturePdfState.Ready }
        assertEquals(SignatureScreen.REVIEW, coordinator.state.value.screen)

        coordinator.signDocument(true, true)
        waitFor("the code screen") { coordinator.state.value.screen == SignatureScreen.CODE && !coordinator.state.value.busy }
        assertNotNull(coordinator.state.value.receipt!!.challengeId)

        // A wrong code counts down the attempts and stays on the code screen.
        coordinator.submitCode("000000")
        waitFor("the code error") { coordinator.state.value.codeError != null && !coordinator.state.value.busy }
        assertEquals(SignatureCodeError.Invalid(2), coordinator.state.value.codeError)

        coordinator.submitCode(SignatureRoutes.SIGN_CODE)
        waitFor("signed") { coordinator.state.value.screen == SignatureScreen.SIGNED && !coordinator.state.value.busy }

        coordinator.continueToNextStep()
        waitFor("the next step") { next != null }
        assertEquals("FINISHED", next!!.nextStep)
        assertEquals("FINISHED", session.currentStep)
    }

    @Test
    fun decliningEndsOnTheDeclinedScreenAndReopeningStartsOver() {
        val session = server.newSession("sign", "vendor-2")
        val coordinator = signatureCoordinator(session)
        coordinator.start()
        waitFor("intro") { coordinator.state.value.screen == SignatureScreen.INTRO }

        coordinator.decline()
        waitFor("declined") { coordinator.state.value.screen == SignatureScreen.DECLINED && !coordinator.state.value.busy }

        coordinator.reviewAgain()
        waitFor("intro again") { coordinator.state.value.screen == SignatureScreen.INTRO && !coordinator.state.value.busy }
        assertEquals("intro", SignatureRoutes.signings[session.token]!!.stage)
    }

    // Job 4: the ConnectID bank list from its directory (the stand-in's participants list).
    @Test
    fun connectIdBanksComeFromTheDirectoryWithOnlyEligibleOnes() {
        ConnectIdDirectory.directoryUrl = server.url + "/stub-connectid/participants"
        assertEquals(server.url + "/stub-connectid/participants", ConnectIdDirectory.participantsUrl())
        val banks = runBlocking { ConnectIdDirectory.banks() }.getOrThrow()
        // Sorted by name; the bank without a current birthdate certification is left out.
        assertEquals(listOf("Banksia Stand-in Bank", "Wattle Stand-in Bank"), banks.map { it.name })
        assertEquals("as-wattle", banks.last().id)
    }

    @Test
    fun serverTimesAreReadWithTheirZoneAndFraction() {
        assertEquals(1_700_000_000_123L, SignatureApiKt.parseServerTime("2023-11-14T22:13:20.123456Z"))
        assertEquals(1_700_000_000_000L, SignatureApiKt.parseServerTime("2023-11-15T00:13:20+02:00"))
        assertEquals(1_700_000_000_000L, SignatureApiKt.parseServerTime("2023-11-14T22:13:20Z"))
        assertNull(SignatureApiKt.parseServerTime("yesterday"))
    }

    @Test
    fun signerNamesAndTypedFieldsFollowTheirRules() {
        assertEquals("Ana María Ruiz", SignatureFields.cleanName("  Ana\u00a0María \n Ruiz "))
        assertFalse(SignatureFields.isValidName(" A "))
        assertTrue(SignatureFields.isValidName("Al"))
        val field = SignatureFormField(
            id = "f", type = SignatureFieldType.TEXT, page = 0, box = SignatureFieldBox(0f, 0f, 1f, 1f),
            required = true, label = "Code", rules = SignatureFieldRules(minLength = 2, maxLength = 4, pattern = Regex("[A-Z]+")),
        )
        assertNull(field.problem("  "))
        assertEquals(SignatureFieldProblem.TOO_SHORT, field.problem("A"))
        assertEquals(SignatureFieldProblem.TOO_LONG, field.problem("ABCDE"))
        assertEquals(SignatureFieldProblem.PATTERN, field.problem("ab"))
        assertNull(field.problem("ABC"))
        assertEquals("31/12/2024", formatFieldDate("2024-12-31T10:00:00Z", "DD/MM/YYYY"))
    }

    @Test
    fun lookupFieldsAreCheckedAgainstTheirFormat() {
        val field = LookupRequestField("document_number", format = LookupFieldFormat(minLen = 8, maxLen = 8, digitsOnly = true))
        assertEquals(FieldValidationErrorKey.REQUIRED, IdLookupValidators.validateField(field, " ")?.key)
        assertEquals(FieldValidationErrorKey.DIGITS_ONLY, IdLookupValidators.validateField(field, "12AB5678")?.key)
        assertEquals(FieldValidationErrorKey.EXACT_LENGTH_DIGITS, IdLookupValidators.validateField(field, "1234")?.key)
        assertNull(IdLookupValidators.validateField(field, "12345678"))
        val choice = LookupRequestField("gender", options = listOf("M", "F"))
        assertEquals(
            mapOf("gender" to FieldValidationErrorKey.INVALID_OPTION),
            IdLookupValidators.validateLookupForm(listOf(choice), mapOf("gender" to "Q")).mapValues { it.value.key },
        )
    }
}
