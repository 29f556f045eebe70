package me.didit.sdk.features.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import java.io.File
import me.didit.sdk.ContactDetails
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.core.utils.DiditFileProvider
import me.didit.sdk.stub.ContactRoutes
import me.didit.sdk.stub.DocumentRoutes
import me.didit.sdk.ui.DiditVerificationActivity
import me.didit.sdk.ui.components.OTP_CODE_FIELD_TAG
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contact steps' jobs from the SDK's start, through the host Activity and the flow. */
@RunWith(RobolectricTestRunner::class)
class ContactFlowTest {
    private val compose = createEmptyComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun waitForTag(tag: String) = waitFor(tag) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForText(value: String) = waitFor(value) { compose.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [condition]; on a timeout tells what the screen shows and what the server got. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        try {
            compose.waitUntil(10_000, condition)
        } catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
            val shown = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() } }
            val got = flow.server.sessions.values.flatMap { it.requests }
                .map { "${it.method} ${it.path}" + if (it.path.startsWith("/v2/geo")) it.body else "" }
            throw AssertionError("no \"$what\"; screen: $shown; server got: $got", e)
        }
    }

    /** The code field takes input again once the last send or check has settled. */
    private fun waitForEditableCode() = waitFor("an editable code field") {
        compose.onAllNodes(hasTestTag(OTP_CODE_FIELD_TAG) and SemanticsMatcher.expectValue(SemanticsProperties.IsEditable, true))
            .fetchSemanticsNodes().isNotEmpty()
    }

    private fun requests(path: String) = flow.session.requests.filter { it.path == path }

    @Test
    fun phoneNumberIsRefusedWhenShortThenTheCodeIsSentCheckedAndTheFlowMovesOn() {
        flow.start("PHONE", "EMAIL")

        compose.onNodeWithTag("phone_country_button").performClick()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("+34")
        compose.onNodeWithText("(+34)", substring = true).performClick()
        compose.onNodeWithTag("phone_number_field").performTextInput("612")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(CONTACT_FIELD_ERROR_TAG)

        compose.onNodeWithTag("phone_number_field").performTextInput("345678")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        assertEquals("+34612345678", flow.session.requests.last { it.path == "/v1/phone/verify/" }.json.get("phone_number").asString)

        // Resending waits for its countdown, then sends again.
        compose.onNodeWithText(flow.text(R.string.didit_phone_resend_in).substringBefore(" %"), substring = true).assertExists()
        compose.mainClock.advanceTimeBy(31_000)
        compose.onNodeWithText(flow.text(R.string.didit_phone_resend), substring = true).performClick()
        waitFor("a second send") { requests("/v1/phone/verify/").size == 2 }
        waitForEditableCode()

        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("000000")
        waitForTag(CONTACT_WRONG_CODE_TAG)
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextClearance()
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(ContactRoutes.PHONE_CODE)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Verify your email")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun phonePrefilledFromTheContactDetailsRunsOutOfCodesThenTheExhaustedScreenMovesOn() {
        flow.start("PHONE", "EMAIL", contactDetails = ContactDetails(phone = "+34612345678"))

        // The host's number is shown without its calling code and can't be edited.
        waitForText("612345678")
        compose.onNodeWithText("+34").assertExists()
        compose.onNodeWithTag("phone_number_field").assertIsNotEnabled()
        // SMS rather than the default WhatsApp; the code's delivery is then watched.
        compose.onNodeWithTag("phone_channel_choice_sms").performClick()
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        val sent = requests("/v1/phone/verify/").last().json
        assertEquals("+34612345678", sent.get("phone_number").asString)
        assertEquals("sms", sent.get("preferred_channel").asString)
        waitFor("a delivery status check") { requests("/v1/phone/verify/status/").isNotEmpty() }

        // Every code's tries used up; each expiry but the last offers a new code.
        repeat(ContactRoutes.MAX_SENDS) { send ->
            repeat(ContactRoutes.CHECK_ATTEMPTS) { attempt ->
                val checked = send * ContactRoutes.CHECK_ATTEMPTS + attempt + 1
                waitForEditableCode()
                compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextClearance()
                compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("00000$attempt")
                compose.waitUntil(10_000) {
                    requests("/v1/phone/verify/check/").size == checked &&
                        compose.onAllNodesWithTag(CONTACT_CODE_CHECKING_TAG).fetchSemanticsNodes().isEmpty()
                }
            }
            if (send < ContactRoutes.MAX_SENDS - 1) {
                waitForText(flow.text(R.string.didit_contact_code_expired_title))
                compose.onNodeWithText(flow.text(R.string.didit_contact_send_new_code)).performClick()
                compose.waitUntil(10_000) { requests("/v1/phone/verify/").size == send + 2 }
                waitForTag(OTP_CODE_FIELD_TAG)
            }
        }
        waitForText(flow.text(R.string.didit_contact_too_many_title))
        compose.onNodeWithText(flow.text(R.string.didit_common_continue)).performClick()
        waitForText("Verify your email")
    }

    @Test
    fun emailRefusesAFreeMailThenTakesTheAlphanumericCodeAndTheFlowMovesOn() {
        flow.start("EMAIL", "PHONE") {
            fields.addProperty("only_corporate_emails_allowed", true)
            fields.addProperty("email_alphanumeric_code", true)
        }

        compose.onNode(hasSetTextAction()).performTextInput("jane@gmail.com")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForText(flow.text(R.string.didit_contact_email_work_only))

        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("jane@acme.example")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(ContactRoutes.EMAIL_CODE_ALPHANUMERIC.lowercase())
        waitForText("Verify your phone number")
        assertEquals("jane@acme.example", requests("/v1/email/verify/").last().json.get("email").asString)
    }

    @Test
    fun geolocationDeniedShowsItsScreenThenARetrySharesAPreciseFix() {
        val app = flow.app
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val scenario = flow.start("GEOLOCATION", "EMAIL")
        val activity = activityOf(scenario)
        val shadow = shadowOf(activity)

        compose.onNodeWithText(flow.text(R.string.didit_location_share)).performClick()
        compose.waitUntil(10_000) { shadow.lastRequestedPermission != null }
        val denied = shadow.lastRequestedPermission
        // Refused once (not "don't ask again"): the app may still ask, so the screen offers a retry.
        denied.requestedPermissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        activity.onRequestPermissionsResult(
            denied.requestCode, denied.requestedPermissions,
            IntArray(denied.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        waitForText(flow.text(R.string.didit_location_perm_title))
        assertEquals("denied", requests("/v2/geolocation/").last().json.get("permission").asString)

        // The user allows it, and the device's location shadows stand in for the fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        compose.onNodeWithText(flow.text(R.string.didit_location_try_again)).performClick()
        waitForText(flow.text(R.string.didit_location_locating_title))
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.4168
            longitude = -3.7038
            accuracy = 12f
            time = System.currentTimeMillis()
        })
        waitForText(flow.text(R.string.didit_location_verified_title))
        assertEquals(12.0, requests("/v2/geolocation/").last().json.getAsJsonObject("position").get("accuracy_m").asDouble, 0.01)

        compose.onNodeWithText(flow.text(R.string.didit_common_continue)).performClick()
        waitForText("Verify your email")
    }

    private fun activityOf(scenario: ActivityScenario<DiditVerificationActivity>): DiditVerificationActivity {
        var activity: DiditVerificationActivity? = null
        scenario.onActivity { activity = it }
        return activity!!
    }

    /** Answers the document picker the step opened with [bytes] as the file [name] (the user's pick). */
    private fun pickFile(activity: Activity, name: String, bytes: ByteArray) {
        compose.waitForIdle()
        val file = File(flow.app.cacheDir, name).apply { writeBytes(bytes) }
        val uri = FileProvider.getUriForFile(flow.app, DiditFileProvider.authority(flow.app.packageName), file)
        // The file's bytes come straight from the resolver (no file descriptor in this JVM).
        shadowOf(flow.app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, opened.intent.action)
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** A PDF of [size] bytes; [encrypted] marks it as locked by a password. */
    private fun pdf(size: Int, encrypted: Boolean): ByteArray {
        val head = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n" + (if (encrypted) "trailer << /Encrypt 2 0 R >>\n" else "")
        return (head + " ".repeat((size - head.length).coerceAtLeast(0)) + "\n%%EOF\n").toByteArray(Charsets.ISO_8859_1)
    }

    @Test
    fun proofOfAddressRejectsAnUnreadableFileThenTakesAPasswordLockedPdfAndTheFlowMovesOn() {
        val scenario = flow.start("PROOF_OF_ADDRESS", "EMAIL")
        val activity = activityOf(scenario)

        // Spain, the only allowed country, is preselected; its documents are listed.
        compose.onNodeWithText(flow.text(R.string.didit_poa_doc_utility_bill)).performClick()
        compose.onNodeWithText(flow.text(R.string.didit_poa_your_document)).performScrollTo().performClick()
        pickFile(activity, "bill.pdf", pdf(500, encrypted = false))
        waitForText(flow.text(R.string.didit_vf_send))
        compose.onNodeWithText(flow.text(R.string.didit_vf_send)).performClick()
        waitForText(flow.text(R.string.didit_poa_rejected_unreadable))

        // Another file: the server asks for its password, and the retry carries it.
        compose.onNodeWithText(flow.text(R.string.didit_poa_upload_another)).performClick()
        compose.onNodeWithText(flow.text(R.string.didit_poa_your_document)).performScrollTo().performClick()
        pickFile(activity, "statement.pdf", pdf(DocumentRoutes.MIN_READABLE_BYTES + 100, encrypted = true))
        waitForText(flow.text(R.string.didit_vf_send))
        compose.onNodeWithText(flow.text(R.string.didit_vf_send)).performClick()
        waitForText(flow.text(R.string.didit_pdf_password_label))
        compose.onNode(hasSetTextAction() and hasText(flow.text(R.string.didit_pdf_password_label))).performTextInput(DocumentRoutes.PDF_PASSWORD)
        compose.onNodeWithText("OK").performClick()
        waitForText("Verify your email")
        val sent = requests("/v2/poa/ocr/").map { DocumentRoutes.form(it) }
        assertEquals(listOf(null, null, DocumentRoutes.PDF_PASSWORD), sent.map { it.fields["document_password"] })
    }

    @Test
    fun questionnaireValidatesItsSectionsThenSubmitsAndTheFlowMovesOn() {
        flow.start("QUESTIONNAIRE", "EMAIL")

        // The first section's required name left empty keeps the form on it.
        compose.onNodeWithText(flow.text(R.string.didit_questionnaire_next)).performClick()
        waitForText(flow.text(R.string.didit_questionnaire_validation_required))
        compose.onNode(hasSetTextAction()).performTextInput("Jane Doe")
        compose.onNodeWithText("Salary").performScrollTo().performClick()
        compose.onNodeWithText(flow.text(R.string.didit_questionnaire_next)).performClick()

        // Second section: the box beside the consent text toggles it (the text itself only opens links).
        waitForText(flow.text(R.string.didit_questionnaire_submit))
        compose.onNodeWithText("I confirm my answers", substring = true).onSiblings().filter(hasClickAction()).onFirst().performScrollTo().performClick()
        compose.onNodeWithText(flow.text(R.string.didit_questionnaire_submit)).performClick()
        waitForText("Verify your email")
        val sent = flow.session.fields.getAsJsonArray("questionnaire_answers").map { it.asJsonObject.get("question_id").asString }
        assertEquals(listOf("q-name", "q-source", "q-consent"), sent)
    }

    @Test
    fun sandboxStartScreenArmsAScenarioThenTheStepOffersItsSampleDocument() {
        flow.start("PROOF_OF_ADDRESS", "EMAIL", pressStart = false) {
            status = "Not Started"
            fields.addProperty("environment", "sandbox")
        }

        // The start button opens the scenario picker: a review result and its reason, then the start.
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText(flow.text(R.string.didit_sandbox_result_review))
        compose.onNodeWithText(flow.text(R.string.didit_sandbox_result_review)).performClick()
        compose.onNodeWithText(flow.text(R.string.didit_common_continue)).performClick()
        waitForText("Possible AML match")
        compose.onNodeWithText("Possible AML match").performClick()
        compose.onNodeWithText(flow.text(R.string.didit_sandbox_start_test)).performClick()
        waitForText(flow.text(R.string.didit_poa_doc_utility_bill))
        assertEquals("aml-hit", flow.session.fields.get("sandbox_scenario").asString)

        // The sample strip hands in the sample bill as the chosen file.
        compose.onNodeWithText(flow.text(R.string.didit_poa_doc_utility_bill)).performClick()
        compose.onNodeWithText(flow.text(R.string.didit_sandbox_sample_poa_utility_bill)).performScrollTo().performClick()
        waitForText(flow.text(R.string.didit_vf_send))
        compose.onNodeWithText(flow.text(R.string.didit_vf_send)).performClick()
        compose.waitUntil(10_000) { requests("/v2/poa/ocr/").isNotEmpty() }
        val form = DocumentRoutes.form(requests("/v2/poa/ocr/").single())
        assertEquals("image/jpeg", form.fields["document_mimetype"])
        assertTrue(form.files.getValue("document").isNotEmpty())
    }
}
