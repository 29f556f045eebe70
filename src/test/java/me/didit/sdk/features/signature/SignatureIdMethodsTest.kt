package me.didit.sdk.features.signature

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.features.signature.ui.SignatureStepView
import me.didit.sdk.ui.components.OTP_CODE_FIELD_TAG
import org.junit.Rule
import org.junit.rules.RuleChain
import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.network.ApiConfig
import kotlinx.coroutines.runBlocking
import me.didit.sdk.features.idmethods.ConnectIdBanks
import me.didit.sdk.features.idmethods.IdMethodScreen
import me.didit.sdk.features.idmethods.IdMethodsApi
import me.didit.sdk.features.idmethods.IdMethodsCoordinator
import me.didit.sdk.features.idmethods.LookupOutcome
import me.didit.sdk.features.idmethods.IdLookupFieldCopy
import me.didit.sdk.features.idmethods.ui.BankIdCzButtonKt
import me.didit.sdk.features.idmethods.ui.IdLookupFormScreenKt
import me.didit.sdk.features.idmethods.ui.IdMethodsStepView
import me.didit.sdk.features.idmethods.ui.UaePassButtonKt
import unnamed.Callback2
import me.didit.sdk.models.session.CountryIdMethods
import me.didit.sdk.models.session.WalletProvider
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.annotation.Config

/**
 * The signature step and the ID methods, driven through their coordinators and the real API
 * client against the stand-in server; then the rules their jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignatureIdMethodsTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandInServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        DiditSdk.setContext(context)
        ApiConfig.serverOverride = server.start()
        server.workflows["sign"] = listOf("SIGNATURE", "FINISHED")
        server.workflows["kyc"] = listOf("OCR", "FACE", "FINISHED")
    }

    @After
    fun tearDown() {
        scope.cancel()
        ApiConfig.serverOverride = null
        SignatureCoordinator.openPdfOverride = null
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
        override suspend fun render(index: Int, width: Int): ImageBitmap? =
            Bitmap.createBitmap(width, width * 792 / 612, Bitmap.Config.ARGB_8888).asImageBitmap()
        override fun close() = Unit
    }

    private fun signatureCoordinator(session: StandInSession) = SignatureCoordinator(
        scope = scope,
        transport = SignatureApi,
        openPdf = { OnePage },
        sessionToken = { session.token },
    )

    private fun text(id: Int): String = context.getString(id)

    /** Waits, letting the UI run, until [label] is shown. */
    private fun waitForText(label: String, timeoutMs: Long = 10_000) {
        compose.waitUntil(timeoutMs) { compose.onAllNodes(hasText(label)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Lets the UI thread run until [check] holds (the step's answer comes from a coroutine on it). */
    private fun settleUntil(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            compose.waitForIdle()
            if (check()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    /** Shows the SIGNATURE step as the flow does, for [session]; returns where its callbacks went. */
    private fun showSignatureStep(session: StandInSession): Array<Any?> {
        ApiClient.INSTANCE.initialize(context)
        ApiClient.INSTANCE.setSessionToken(session.token)
        SignatureCoordinator.openPdfOverride = { OnePage }
        val reported = arrayOfNulls<Any?>(2)
        compose.setContent {
            SignatureStepView(2, 1, null, { reported[0] = it }, {}, { reported[1] = it })
        }
        return reported
    }

    // Job 1 through the step view: the signer session loads, the document is agreed, the code
    // typed, and the step hands on to the next one.
    @Test
    fun signatureStepViewSignsWithTheCodeAndContinues() {
        val session = server.newSession("sign", "vendor-7")
        val reported = showSignatureStep(session)
        waitForText("Service agreement")
        compose.onNodeWithText(text(R.string.didit_signature_intro_start)).performClick()
        // The consent waits for the page to be drawn and read to its end.
        waitForText(text(R.string.didit_signature_review_consent))
        // Scrolls the pages to their end until the drawn page has been read to it.
        settleUntil("the consent", 20_000) {
            compose.onNodeWithContentDescription(context.getString(R.string.didit_signature_review_viewer, "Service agreement"))
                .performTouchInput { swipeUp() }
            compose.onAllNodes(hasText(text(R.string.didit_signature_review_consent)) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText(text(R.string.didit_signature_review_consent)).performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(text(R.string.didit_signature_review_sign)) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText(text(R.string.didit_signature_review_sign)).performClick()
        waitForText(text(R.string.didit_signature_code_title))
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(SignatureRoutes.SIGN_CODE)
        waitForText(text(R.string.didit_signature_signed_title))
        compose.onNodeWithText(text(R.string.didit_signature_continue)).performClick()
        settleUntil("the next step") { reported[0] != null }
        assertEquals("FINISHED", (reported[0] as NextStepResponse).nextStep)
        assertNull(reported[1])
    }

    // Job 1 through the step view: declining from the document, then reviewing again.
    @Test
    fun signatureStepViewDeclinesAndReopens() {
        val session = server.newSession("sign", "vendor-8")
        showSignatureStep(session)
        waitForText(text(R.string.didit_signature_intro_start))
        compose.onNodeWithText(text(R.string.didit_signature_intro_start)).performClick()
        waitForText(text(R.string.didit_signature_review_decline))
        compose.onNodeWithText(text(R.string.didit_signature_review_decline)).performClick()
        waitForText(text(R.string.didit_signature_decline_title))
        compose.onAllNodesWithText(text(R.string.didit_signature_review_decline)).onLast().performClick()
        waitForText(text(R.string.didit_signature_declined_title))
        assertTrue(SignatureRoutes.signings[session.token]!!.declinedAt != null)
        compose.onNodeWithText(text(R.string.didit_signature_declined_review_again)).performClick()
        waitForText(text(R.string.didit_signature_intro_start))
        assertEquals("intro", SignatureRoutes.signings[session.token]!!.stage)
    }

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

    private fun lookupMethods() = CountryIdMethods(
        countryCode = "ARG",
        documentEnabled = true,
        documentFallbackOnly = false,
        idLookup = CountryIdMethods.IdLookup(
            enabled = true,
            maxAttempts = 2,
            requestFields = listOf(
                LookupRequestField("document_number", format = LookupFieldFormat(minLen = 7, maxLen = 8, digitsOnly = true)),
            ),
        ),
        wallet = CountryIdMethods.Wallet(
            enabled = true,
            providers = listOf(WalletProvider("itsme", "itsme"), WalletProvider("smart_id", "Smart-ID")),
        ),
    )

    private fun idMethods(session: StandInSession) = IdMethodsCoordinator(
        scope = scope,
        transport = IdMethodsApi,
        sessionToken = { session.token },
        refreshCurrentStep = { null },
        recordSessionOutcome = { _, _ -> },
    )

    // Job 2: country and lookup fields, the lookup, its outcome.
    @Test
    fun idLookupWithAMatchingRecordAdvancesAndANoMatchOffersARetry() {
        val session = server.newSession("kyc", "vendor-3")
        val coordinator = idMethods(session)
        var next: NextStepResponse? = null
        coordinator.onResponse = { next = it }
        coordinator.start(lookupMethods(), "ARG", emptyList())

        coordinator.updateLookupValue("document_number", "87654321")
        coordinator.submitLookup(null)
        waitFor("the failure screen") { coordinator.screen.value == IdMethodScreen.LookupFailed && !coordinator.isSubmitting.value }
        assertEquals(LookupOutcome.NO_MATCH, coordinator.lookupFailure.value)
        assertTrue(coordinator.lookupRetryAllowed.value)

        coordinator.updateLookupValue("document_number", "12345678")
        coordinator.submitLookup(null)
        waitFor("the next step") { next != null }
        assertEquals("FACE", next!!.nextStep)
    }

    // Job 2 through the ID methods' step view: the lookup row, its form, the answer, the next step.
    @Test
    fun idMethodsStepViewLooksUpTheIdAndAdvances() {
        val session = server.newSession("kyc", "vendor-9")
        val coordinator = idMethods(session)
        var next: NextStepResponse? = null
        coordinator.onResponse = { next = it }
        coordinator.start(lookupMethods(), "ARG", emptyList())
        compose.setContent {
            IdMethodsStepView(coordinator, "ARG", 0, 3, null, null, {})
        }
        waitForText(text(R.string.didit_idm_lookup_row))
        compose.onNodeWithText(text(R.string.didit_idm_lookup_row)).performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("lookup-document_number")).fetchSemanticsNodes().isNotEmpty() }
        // A number of the wrong length is held back by the field's check.
        compose.onNodeWithTag("lookup-document_number").performTextInput("123")
        compose.onNodeWithText(text(R.string.didit_idm_continue)).performClick()
        compose.waitForIdle()
        assertEquals(IdMethodScreen.LookupForm, coordinator.screen.value)
        compose.onNodeWithTag("lookup-document_number").performTextReplacement("12345678")
        compose.onNodeWithText(text(R.string.didit_idm_continue)).performClick()
        settleUntil("the next step") { next != null }
        assertEquals("FACE", next!!.nextStep)
    }

    // Job 3: a wallet's sign-in page in the browser, then the status poll to the end.
    @Test
    fun walletSignInInTheBrowserIsPolledToTheNextStep() {
        val session = server.newSession("kyc", "vendor-4")
        val coordinator = idMethods(session)
        var next: NextStepResponse? = null
        coordinator.onResponse = { next = it }
        coordinator.start(lookupMethods(), "ARG", emptyList())

        coordinator.startWalletSignIn("itsme")
        waitFor("the sign-in page") { coordinator.authorizeUrl.value != null }
        // The user signs in on the wallet's page (what the browser would open).
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(coordinator.authorizeUrl.value!!).build()).execute().close()
        coordinator.didOpenWallet("itsme")
        waitFor("the next step", 15_000) { next != null }
        assertEquals("FACE", next!!.nextStep)
    }

    // Job 3: the in-app wallet with a personal code.
    @Test
    fun inAppWalletWithAPersonalCodeShowsTheCodeAndFinishes() {
        val session = server.newSession("kyc", "vendor-5")
        val coordinator = idMethods(session)
        var next: NextStepResponse? = null
        coordinator.onResponse = { next = it }
        coordinator.start(lookupMethods(), "ARG", emptyList())

        coordinator.startWalletSignIn("smart_id")
        waitFor("the in-app wallet") { coordinator.inAppWallet.value != null }
        coordinator.submitInAppWallet("38001085718", null)
        waitFor("the next step", 15_000) { next != null }
        assertEquals("FACE", next!!.nextStep)
        assertTrue(session.requests.any {
            it.path.endsWith("/wallet/action/") && it.json.get("personal_code")?.asString == "38001085718"
        })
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

        val session = server.newSession("kyc", "vendor-6")
        val coordinator = idMethods(session)
        coordinator.start(lookupMethods(), "AUS", emptyList())
        coordinator.loadConnectIdBanks()
        waitFor("the bank list") { coordinator.connectIdBanks.value is ConnectIdBanks.Ready }
        assertEquals(2, (coordinator.connectIdBanks.value as ConnectIdBanks.Ready).banks.size)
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

    // The first commit's lookup form: no error while typing, the field's error once a submit is
    // tried (and no submit), the submit once every field passes its check.
    @Test
    fun idLookupFormShowsErrorsOnlyAfterASubmitAndSubmitsAValidForm() {
        val field = LookupRequestField("document_number", format = LookupFieldFormat(minLen = 8, maxLen = 8, digitsOnly = true))
        var values by mutableStateOf(mapOf<String, String>())
        var submits = 0
        compose.setContent {
            IdLookupFormScreenKt.IdLookupFormScreen(
                listOf(field), values, null, false, 0, 3, null,
                { key: String, value: String -> values = values + (key to value) },
                Callback2 { submits++ }, null, false, "ARG", null, currentComposer, 0, 0, 0,
            )
        }
        val error = IdLookupFieldCopy.errorMessage(context, IdLookupValidators.validateField(field, "1234")!!)
        compose.onNode(hasSetTextAction()).performTextInput("1234")
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(error).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText(text(R.string.didit_common_continue)).performClick()
        compose.waitForIdle()
        assertEquals(0, submits)
        assertFalse(compose.onAllNodesWithText(error).fetchSemanticsNodes().isEmpty())
        compose.onNode(hasSetTextAction()).performTextReplacement("12345678")
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(error).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText(text(R.string.didit_common_continue)).performClick()
        compose.waitForIdle()
        assertEquals(1, submits)
    }

    // The official wallet buttons: UAE Pass's "what is" row shows and hides the slogan, its button
    // opens the wallet; a disabled Bank iD button ignores taps.
    @Test
    fun walletButtonsOpenTheWalletAndTheUaePassSloganToggles() {
        var uaeClicks = 0
        var bankIdClicks = 0
        var bankIdDisabled by mutableStateOf(true)
        compose.setContent {
            androidx.compose.foundation.layout.Column {
                UaePassButtonKt.UaePassOption({ uaeClicks++ }, currentComposer, 0)
                BankIdCzButtonKt.BankIdCzButton("Bank iD", { bankIdClicks++ }, null, bankIdDisabled, currentComposer, 0, 4)
            }
        }
        val slogan = text(R.string.didit_idm_uae_pass_slogan)
        assertTrue(compose.onAllNodesWithText(slogan).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText(text(R.string.didit_idm_uae_pass_what_is)).performClick()
        compose.waitForIdle()
        assertFalse(compose.onAllNodesWithText(slogan).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText(text(R.string.didit_idm_uae_pass_what_is)).performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(slogan).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription(text(R.string.didit_idm_uae_pass_sign_in)).performClick()
        assertEquals(1, uaeClicks)

        val openBankId = context.getString(R.string.didit_id_methods_wallet_open, "Bank iD")
        compose.onNodeWithContentDescription(openBankId).performClick()
        assertEquals(0, bankIdClicks)
        bankIdDisabled = false
        compose.waitForIdle()
        compose.onNodeWithContentDescription(openBankId).performClick()
        assertEquals(1, bankIdClicks)
    }
}
