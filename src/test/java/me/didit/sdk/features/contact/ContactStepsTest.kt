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
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.features.email.EmailStepView
import me.didit.sdk.features.location.ui.LocationStepView
import me.didit.sdk.features.phone.PhoneStepView
import me.didit.sdk.ui.components.OTP_CODE_FIELD_TAG
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import me.didit.sdk.features.sandbox.ui.SandboxBannerKt
import me.didit.sdk.features.sandbox.ui.SandboxSampleStripKt
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onSiblings
import androidx.compose.material3.rememberModalBottomSheetState
import me.didit.sdk.features.poa.PoaCoordinator
import me.didit.sdk.features.poa.ui.PoaStepView
import me.didit.sdk.features.questionnaire.ui.QuestionnaireStepView
import me.didit.sdk.features.sandbox.ui.SandboxPicker
import me.didit.sdk.features.sandbox.ui.sandboxPickerAvailable
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.stub.DocumentRoutes
import me.didit.sdk.ui.components.VfFile

/** The contact steps' jobs through their step views or coordinators and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ContactStepsTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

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

    private fun text(id: Int): String = ApplicationProvider.getApplicationContext<Application>().getString(id)

    private fun waitForTag(tag: String) = compose.waitUntil(10_000) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForText(value: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun phoneStepViewRefusesAShortNumberThenSendsAndChecksTheCode() {
        runBlocking { DiditSdk.refreshSessionStepData() }
        compose.setContent { PhoneStepView(2, 0, null, {}, { responses += it }, {}) }

        // Spain through the country picker, searched by its dial code.
        compose.onNodeWithTag("phone_country_button").performClick()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("+34")
        compose.onNodeWithText("(+34)", substring = true).performClick()

        compose.onNodeWithTag("phone_number_field").performTextInput("612")
        compose.onNodeWithText(text(R.string.didit_contact_send_code)).performClick()
        waitForTag(CONTACT_FIELD_ERROR_TAG)

        compose.onNodeWithTag("phone_number_field").performTextInput("345678")
        compose.onNodeWithText(text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        assertEquals("+34612345678", session.requests.last { it.path == "/v1/phone/verify/" }.json.get("phone_number").asString)

        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("000000")
        waitForTag(CONTACT_WRONG_CODE_TAG)
        assertTrue(responses.isEmpty())

        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextClearance()
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(ContactRoutes.PHONE_CODE)
        compose.waitUntil(10_000) { responses.isNotEmpty() }
        assertEquals("EMAIL", responses.single().nextStep)
    }

    @Test
    fun phoneStepViewSendsToTheNumberTheSessionPrefills() {
        session.fields.addProperty("phone_number", "+34612345678")
        runBlocking { DiditSdk.refreshSessionStepData() }
        compose.setContent { PhoneStepView(2, 0, null, {}, { responses += it }, {}) }

        // The pre-filled number is shown without its calling code and can't be edited.
        compose.onNodeWithText("612345678").assertExists()
        compose.onNodeWithText("+34").assertExists()
        compose.onNodeWithTag("phone_number_field").assertIsNotEnabled()
        compose.onNodeWithText(text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        assertEquals("+34612345678", session.requests.last { it.path == "/v1/phone/verify/" }.json.get("phone_number").asString)
    }

    @Test
    fun emailStepViewSendsAndChecksTheCode() {
        session.advance() // on to the EMAIL step
        runBlocking { DiditSdk.refreshSessionStepData() }
        compose.setContent { EmailStepView(2, 1, null, {}, { responses += it }, {}) }

        compose.onNode(hasSetTextAction()).performTextInput("jane@acme.example")
        compose.onNodeWithText(text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(ContactRoutes.EMAIL_CODE)
        compose.waitUntil(10_000) { responses.isNotEmpty() }
        assertEquals("FINISHED", responses.single().nextStep)
    }

    @Test
    fun emailStepViewShowsTheExpiredScreenOnceTheTriesRunOutAndSendsANewCode() {
        session.advance() // on to the EMAIL step
        runBlocking { DiditSdk.refreshSessionStepData() }
        compose.setContent { EmailStepView(2, 1, null, {}, { responses += it }, {}) }
        compose.onNode(hasSetTextAction()).performTextInput("jane@acme.example")
        compose.onNodeWithText(text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)

        fun checks() = session.requests.count { it.path == "/v1/email/verify/check/" }
        repeat(ContactRoutes.CHECK_ATTEMPTS) { attempt ->
            compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextClearance()
            compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("00000$attempt")
            compose.waitUntil(10_000) {
                checks() == attempt + 1 && compose.onAllNodesWithTag(CONTACT_CODE_CHECKING_TAG).fetchSemanticsNodes().isEmpty()
            }
        }
        waitForText(text(R.string.didit_contact_code_expired_title))

        compose.onNodeWithText(text(R.string.didit_contact_send_new_code)).performClick()
        compose.waitUntil(10_000) { session.requests.count { it.path == "/v1/email/verify/" } == 2 }
        waitForTag(OTP_CODE_FIELD_TAG)
        assertTrue(responses.isEmpty())
    }

    /** A geolocation session whose host app declares the location permissions. */
    private fun geolocationSession() {
        server.workflows["geo"] = listOf("GEOLOCATION", "FINISHED")
        session = server.newSession("geo", "Jane Doe")
        ApiClient.INSTANCE.setSessionToken(session.token)
        runBlocking { DiditSdk.refreshSessionStepData() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @Test
    fun locationStepViewSharesAPreciseFix() {
        geolocationSession()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        compose.setContent { LocationStepView(2, 0, null, {}, { responses += it }, {}) }

        compose.onNodeWithText(text(R.string.didit_location_share)).performClick()
        waitForText(text(R.string.didit_location_locating_title))
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.4168
            longitude = -3.7038
            accuracy = 12f
            time = System.currentTimeMillis()
        })
        waitForText(text(R.string.didit_location_verified_title))
        val sent = session.requests.last { it.path == "/v2/geolocation/" }.json
        assertEquals(12.0, sent.getAsJsonObject("position").get("accuracy_m").asDouble, 0.01)

        compose.onNodeWithText(text(R.string.didit_common_continue)).performClick()
        compose.waitUntil(10_000) { responses.isNotEmpty() }
        assertEquals("FINISHED", responses.single().nextStep)
    }

    @Test
    fun locationStepViewShowsThePermissionScreenWhenDenied() {
        geolocationSession()
        compose.setContent { LocationStepView(2, 0, null, {}, { responses += it }, {}) }

        compose.onNodeWithText(text(R.string.didit_location_share)).performClick()
        val activity = shadowOf(compose.activity)
        compose.waitUntil(10_000) { activity.lastRequestedPermission != null }
        val request = activity.lastRequestedPermission
        // Refused once (not "don't ask again"): the app may still ask, so the screen offers a retry.
        request.requestedPermissions.forEach { shadowOf(compose.activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        compose.activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        waitForText(text(R.string.didit_location_perm_title))
        assertEquals("denied", session.requests.last { it.path == "/v2/geolocation/" }.json.get("permission").asString)
        assertTrue(responses.isEmpty())
    }

    // ── contact-B jobs: proof of address, questionnaire, sandbox (through their step views) ──

    /** A session whose only step before the end is [step]. */
    private fun sessionWith(step: String, configure: StandInSession.() -> Unit = {}) {
        server.workflows[step] = listOf(step, "FINISHED")
        session = server.newSession(step, "Jane Doe")
        session.configure()
        ApiClient.INSTANCE.setSessionToken(session.token)
        runBlocking { DiditSdk.refreshSessionStepData() }
    }

    @Test
    fun poaStepViewShowsTheRejectionOfAnUnreadableFileThenSendsAnother() {
        sessionWith("PROOF_OF_ADDRESS")
        val poa = PoaCoordinator()
        poa.onResponse = { responses += it }
        compose.setContent { PoaStepView(poa, 2, 0, null, {}) }

        // Spain, the only allowed country, is preselected; its documents are listed.
        compose.onNodeWithText(text(R.string.didit_poa_doc_utility_bill)).performClick()
        compose.runOnIdle { poa.choose(VfFile(ByteArray(100), "image/jpeg", "bill.jpg", null, null, false, null)) }
        compose.onNodeWithText(text(R.string.didit_vf_send)).performClick()
        waitForText(text(R.string.didit_poa_rejected_unreadable))
        assertTrue(responses.isEmpty())

        compose.onNodeWithText(text(R.string.didit_poa_upload_another)).performClick()
        compose.runOnIdle { poa.choose(VfFile(ByteArray(DocumentRoutes.MIN_READABLE_BYTES + 1) { 7 }, "image/jpeg", "bill.jpg", null, null, false, null)) }
        compose.onNodeWithText(text(R.string.didit_vf_send)).performClick()
        compose.waitUntil(10_000) { responses.isNotEmpty() }
        assertEquals("FINISHED", responses.single().nextStep)
        assertEquals(2, session.requests.count { it.path == "/v2/poa/ocr/" })
    }

    @Test
    fun questionnaireStepViewValidatesThenSubmits() {
        sessionWith("QUESTIONNAIRE")
        val completed = CopyOnWriteArrayList<SessionCurrentStep>()
        compose.setContent { QuestionnaireStepView("q-1", 2, 0, null, { completed += it }, { responses += it }, {}) }

        // The first section's required name left empty keeps the form on it.
        compose.onNodeWithText(text(R.string.didit_questionnaire_next)).performClick()
        waitForText(text(R.string.didit_questionnaire_validation_required))
        compose.onNode(hasSetTextAction()).performTextInput("Jane Doe")
        compose.onNodeWithText("Salary").performScrollTo().performClick()
        compose.onNodeWithText(text(R.string.didit_questionnaire_next)).performClick()

        // Second section: the consent box, then submit.
        waitForText(text(R.string.didit_questionnaire_submit))
        // The box beside the consent text toggles it (the text itself only opens links).
        compose.onNodeWithText("I confirm my answers", substring = true).onSiblings().filter(hasClickAction()).onFirst().performScrollTo().performClick()
        compose.onNodeWithText(text(R.string.didit_questionnaire_submit)).performClick()
        // The coordinator answers on the main looper.
        await("submit") { responses.isNotEmpty() }
        assertEquals("FINISHED", responses.single().nextStep)
        val sent = session.fields.getAsJsonArray("questionnaire_answers").map { it.asJsonObject.get("question_id").asString }
        assertEquals(listOf("q-name", "q-source", "q-consent"), sent)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun sandboxPickerArmsTheChosenDeclinedScenario() {
        sessionWith("PHONE") {
            status = "Not Started"
            fields.addProperty("environment", "sandbox")
        }
        assertTrue(sandboxPickerAvailable())
        var started = false
        compose.setContent {
            SandboxPicker(rememberModalBottomSheetState(skipPartiallyExpanded = true), listOf("OCR"), { started = true }, {})
        }

        compose.onNodeWithText(text(R.string.didit_sandbox_picker_outcome_declined)).performClick()
        compose.onNodeWithText(text(R.string.didit_common_continue)).performClick()
        // Only the declined scenarios that fit the session's features are offered.
        waitForText("Expired document")
        assertTrue(compose.onAllNodesWithText("Face does not match").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Expired document").performClick()
        compose.onNodeWithText(text(R.string.didit_sandbox_start_test)).performClick()
        compose.waitUntil(10_000) { started }
        assertEquals("document-expired", session.fields.get("sandbox_scenario").asString)
    }

    @Test
    fun sandboxSessionShowsTheBannerAndAPickableSample() {
        sessionWith("PROOF_OF_ADDRESS") { fields.addProperty("environment", "sandbox") }
        var picked = false
        compose.setContent {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                SandboxBannerKt.SandboxBanner(Modifier, false, currentComposer, 0, 2)
                SandboxBannerKt.SandboxScanningNotice(Modifier, currentComposer, 0, 1)
                SandboxSampleStripKt.SandboxSingleSampleStrip(
                    R.drawable.didit_sandbox_sample_poa_utility_bill, R.string.didit_sandbox_sample_poa_utility_bill, true,
                    { picked = true }, Modifier, currentComposer, 0, 16,
                )
            }
        }
        compose.onNodeWithTag(SandboxBannerKt.SANDBOX_STRIP_TAG).assertExists()
        compose.onNodeWithText(text(R.string.didit_sandbox_scanning_notice)).assertExists()
        compose.onNodeWithText(text(R.string.didit_sandbox_sample_poa_utility_bill)).performScrollTo().performClick()
        assertTrue(picked)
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
        compose.waitUntil(10_000) { picked.isNotEmpty() }
        assertEquals(listOf("own"), picked.toList())
        // The sheet lists the channels; picking one reports it.
        waitForText("WhatsApp")
        compose.onNodeWithText("WhatsApp").performClick()
        compose.waitUntil(10_000) { channels.isNotEmpty() }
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
        compose.waitUntil(10_000) { picked.isNotEmpty() }
        assertEquals(listOf("FR"), picked.toList())
    }
}
