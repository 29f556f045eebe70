package me.didit.sdk.features.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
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
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import me.didit.sdk.ContactDetails
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.core.utils.DiditFileProvider
import me.didit.sdk.forgetFileProviderFolders
import me.didit.sdk.mainThreadComposeRule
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
    private val compose = mainThreadComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun waitForTag(tag: String) = waitFor(tag) { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForText(value: String, substring: Boolean = false) =
        waitFor(value) { compose.onAllNodesWithText(value, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [condition] (long enough for a loaded 2-core machine); on a timeout tells what the screen shows and what the server got. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        try {
            compose.waitUntil(30_000, condition)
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

        waitForTag("phone_country_button")
        compose.onNodeWithTag("phone_country_button").performClick()
        waitFor("the country search") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > 1 }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("+34")
        waitForText("(+34)", substring = true)
        compose.onNodeWithText("(+34)", substring = true).performClick()
        compose.onNodeWithTag("phone_number_field").performTextInput("612")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(CONTACT_FIELD_ERROR_TAG)

        compose.onNodeWithTag("phone_number_field").performTextInput("345678")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForTag(OTP_CODE_FIELD_TAG)
        assertEquals("+34612345678", flow.session.requests.last { it.path == "/v1/phone/verify/" }.json.get("phone_number").asString)

        // Resending waits for its countdown (advanced here), then sends again.
        waitForText(flow.text(R.string.didit_phone_resend_in).substringBefore(" %"), substring = true)
        compose.mainClock.advanceTimeBy(31_000)
        waitForText(flow.text(R.string.didit_phone_resend), substring = true)
        compose.onNodeWithText(flow.text(R.string.didit_phone_resend), substring = true).performClick()
        waitFor("a second send") { requests("/v1/phone/verify/").size == 2 }
        waitForEditableCode()

        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput("000000")
        waitForTag(CONTACT_WRONG_CODE_TAG)
        waitForEditableCode()
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextClearance()
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(ContactRoutes.PHONE_CODE)
        waitForText("Verify your email")
    }

    @Test
    fun phonePrefilledFromTheContactDetailsRunsOutOfCodesThenTheExhaustedScreenMovesOn() {
        flow.start("PHONE", "EMAIL", contactDetails = ContactDetails(phone = "+34612345678"))

        // The host's number is shown without its calling code and can't be edited.
        waitForText("612345678")
        compose.onNodeWithText("+34").assertExists()
        compose.onNodeWithTag("phone_number_field").assertIsNotEnabled()
        // SMS rather than the default WhatsApp; the code's delivery is then watched.
        waitForTag("phone_channel_choice_sms")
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
                waitFor("check $checked to settle") {
                    requests("/v1/phone/verify/check/").size == checked &&
                        compose.onAllNodesWithTag(CONTACT_CODE_CHECKING_TAG).fetchSemanticsNodes().isEmpty()
                }
            }
            if (send < ContactRoutes.MAX_SENDS - 1) {
                waitForText(flow.text(R.string.didit_contact_code_expired_title))
                compose.onNodeWithText(flow.text(R.string.didit_contact_send_new_code)).performClick()
                waitFor("send ${send + 2}") { requests("/v1/phone/verify/").size == send + 2 }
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

        waitFor("the email field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("jane@gmail.com")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForText(flow.text(R.string.didit_contact_email_work_only))

        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("jane@acme.example")
        compose.onNodeWithText(flow.text(R.string.didit_contact_send_code)).performClick()
        waitForEditableCode()
        compose.onNodeWithTag(OTP_CODE_FIELD_TAG).performTextInput(ContactRoutes.EMAIL_CODE_ALPHANUMERIC.lowercase())
        waitForText("Verify your phone number")
        assertEquals("jane@acme.example", requests("/v1/email/verify/").last().json.get("email").asString)
    }

    private val locationManager: LocationManager get() = flow.app.getSystemService(LocationManager::class.java)!!

    /** Waits until the step collects fixes: the locating screen, and its location request. */
    private fun waitForCollecting() {
        waitForText(flow.text(R.string.didit_location_locating_title))
        waitFor("a location request") { shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
    }

    /** Once the step collects fixes, gives it one of [accuracy] metres at a place. */
    private fun giveFix(latitude: Double, longitude: Double, accuracy: Float) {
        waitForCollecting()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.accuracy = accuracy
            it.time = System.currentTimeMillis()
        })
    }

    /** Runs out the step's time for collecting fixes (`timeout_ms` of the session's settings). */
    private fun runOutTheFixTime() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000))

    @Test
    fun geolocationBlockedNoFixImpreciseAndOutsideTheAreasEachShowTheirScreenThenAFixIsNamedAfterItsPlace() {
        val app = flow.app
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val scenario = flow.start("GEOLOCATION", "EMAIL") {
            ContactRoutes.defaults(this)
            // The step accepts positions in Portugal only.
            fields.getAsJsonObject("geolocation").add(
                "available_areas", JsonParser.parseString("""[{"kind":"country","country":"PT","display_name":"Portugal"}]"""),
            )
        }
        val activity = activityOf(scenario)
        val shadow = shadowOf(activity)

        waitForText(flow.text(R.string.didit_location_share))
        compose.onNodeWithText(flow.text(R.string.didit_location_share)).performClick()
        waitFor("the permission prompt") { shadow.lastRequestedPermission != null }
        val denied = shadow.lastRequestedPermission
        // Refused for good (no rationale left): only the settings can change it, so the screen lists the way there and back.
        activity.onRequestPermissionsResult(
            denied.requestCode, denied.requestedPermissions,
            IntArray(denied.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        waitForText(flow.text(R.string.didit_location_access_off_title))
        compose.onNodeWithText(flow.text(R.string.didit_location_step_come_back)).assertExists()
        assertEquals("denied", requests("/v2/geolocation/").last().json.get("permission").asString)
        compose.onNodeWithText(flow.text(R.string.didit_location_open_settings)).performClick()
        waitFor("the app's settings") {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        }

        // Allowed there; back in the app, the screen offers to try again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitForText(flow.text(R.string.didit_location_perm_title))

        // No fix within the step's time: the tips, and the tries left.
        compose.onNodeWithText(flow.text(R.string.didit_location_try_again)).performClick()
        waitForCollecting()
        runOutTheFixTime()
        waitForText(flow.text(R.string.didit_location_no_fix_title))
        compose.onNodeWithText(flow.text(R.string.didit_location_tip_window)).assertExists()
        compose.onNodeWithText(app.resources.getQuantityString(R.plurals.didit_vf_tries_left, 1, 1)).assertExists()
        assertEquals("timeout", requests("/v2/geolocation/").last().json.get("permission").asString)

        // A fix less precise than the step's 100 m: the accuracy now beside the one needed.
        compose.onNodeWithText(flow.text(R.string.didit_location_try_again)).performClick()
        giveFix(38.7223, -9.1393, 250f)
        runOutTheFixTime()
        waitForText(flow.text(R.string.didit_location_low_accuracy_title))
        compose.onNodeWithText("250 m").assertExists()
        compose.onNodeWithText("100 m").assertExists()

        // A precise fix in Madrid, outside the step's areas: the place, and the areas it accepts.
        compose.onNodeWithText(flow.text(R.string.didit_location_try_again)).performClick()
        giveFix(40.4168, -3.7038, 12f)
        waitForText(flow.text(R.string.didit_location_outside_title))
        compose.onNodeWithText("Madrid, Spain").assertExists()
        compose.onNodeWithText("Portugal").assertExists()

        // From Lisbon the step is verified, and the screen names the place of the fix sent.
        compose.onNodeWithText(flow.text(R.string.didit_location_check_again)).performClick()
        giveFix(38.7139, -9.1334, 12f)
        waitForText(flow.text(R.string.didit_location_verified_title))
        waitForText(app.getString(R.string.didit_location_verified_desc, "Lisbon, Portugal"))
        val position = requests("/v2/geolocation/").last().json.getAsJsonObject("position")
        assertEquals(38.7139, position.get("latitude").asDouble, 1e-6)
        assertEquals(12.0, position.get("accuracy_m").asDouble, 0.01)

        compose.onNodeWithText(flow.text(R.string.didit_common_continue)).performClick()
        waitForText("Verify your email")
    }

    private fun activityOf(scenario: ActivityScenario<DiditVerificationActivity>): DiditVerificationActivity {
        var activity: DiditVerificationActivity? = null
        scenario.onActivity { activity = it }
        return activity!!
    }

    /** Answers the document picker the step opened with [bytes] as the file [name] (the user's pick). */
    /**
     * Answers the camera app the screen opened: the photo is written into [folder] while the host
     * is recreated (a rotation), then success is reported. Gives the photo's file name.
     */
    private fun takePhotoWhileRecreated(scenario: ActivityScenario<DiditVerificationActivity>, activity: Activity, folder: File): String {
        waitFor("the camera app") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val name = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!.lastPathSegment!!
        File(folder, name).outputStream().use {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        scenario.recreate()
        activityOf(scenario).activityResultRegistry.dispatchResult(camera.requestCode, Activity.RESULT_OK, null)
        return name
    }

    private fun pickFile(activity: Activity, name: String, bytes: ByteArray) {
        waitFor("the document picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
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
        waitForText(flow.text(R.string.didit_poa_doc_utility_bill))
        compose.onNodeWithText(flow.text(R.string.didit_poa_doc_utility_bill)).performClick()
        waitForText(flow.text(R.string.didit_poa_your_document))
        compose.onNodeWithText(flow.text(R.string.didit_poa_your_document)).performScrollTo().performClick()
        pickFile(activity, "bill.pdf", pdf(500, encrypted = false))
        waitForText(flow.text(R.string.didit_vf_send))
        compose.onNodeWithText(flow.text(R.string.didit_vf_send)).performClick()
        waitForText(flow.text(R.string.didit_poa_rejected_unreadable))

        // Another file: the server asks for its password, and the retry carries it.
        compose.onNodeWithText(flow.text(R.string.didit_poa_upload_another)).performClick()
        waitForText(flow.text(R.string.didit_poa_your_document))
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
    fun proofOfAddressKeepsAPhotoTakenWhileTheScreenWasRecreated() = try {
        forgetFileProviderFolders()
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA)
        val scenario = flow.start("PROOF_OF_ADDRESS", "EMAIL")
        val activity = activityOf(scenario)
        waitForText(flow.text(R.string.didit_poa_doc_utility_bill))
        compose.onNodeWithText(flow.text(R.string.didit_poa_doc_utility_bill)).performClick()
        waitForText(flow.text(R.string.didit_vf_take_photo))
        compose.onNodeWithText(flow.text(R.string.didit_vf_take_photo)).performClick()
        takePhotoWhileRecreated(scenario, activity, File(flow.app.cacheDir, "didit-camera"))
        waitForText(flow.text(R.string.didit_vf_send))
    } finally {
        // The next test's files resolve in its own cache folder.
        forgetFileProviderFolders()
    }

    @Test
    fun questionnaireValidatesItsSectionsThenSubmitsAndTheFlowMovesOn() {
        flow.start("QUESTIONNAIRE", "EMAIL")

        // The first section's required name left empty keeps the form on it.
        waitForText(flow.text(R.string.didit_questionnaire_next))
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
    fun questionnaireKeepsAPhotoTakenWhileTheScreenWasRecreated() = try {
        forgetFileProviderFolders()
        val scenario = flow.start("QUESTIONNAIRE", "EMAIL") {
            fields.add("questionnaire", JsonParser.parseString(
                """
                {"questionnaire_id":"q-2","title":"Your photo","sections":[{"title":"Your photo","items":[
                  {"uuid":"q-photo","node_id":"n-photo","element_type":"IMAGE","title":"A photo of you","is_required":true}]}],
                 "graph":{"start_node":"n-photo","nodes":{"n-photo":{"element_type":"IMAGE"}}}}
                """.trimIndent(),
            ))
        }
        val activity = activityOf(scenario)
        waitForText(flow.text(R.string.didit_questionnaire_file_add_image))
        compose.onNodeWithText(flow.text(R.string.didit_questionnaire_file_add_image)).performClick()
        waitForText(flow.text(R.string.didit_questionnaire_file_upload_camera))
        compose.onNodeWithText(flow.text(R.string.didit_questionnaire_file_upload_camera)).performClick()
        val name = takePhotoWhileRecreated(scenario, activity, flow.app.cacheDir)
        // The photo is listed as the question's file, under its name.
        waitForText(name)
    } finally {
        // The next test's files resolve in its own cache folder.
        forgetFileProviderFolders()
    }

    @Test
    fun sandboxStartScreenArmsAScenarioThenTheStepOffersItsSampleDocument() {
        flow.start("PROOF_OF_ADDRESS", "EMAIL", pressStart = false) {
            status = "Not Started"
            fields.addProperty("environment", "sandbox")
        }

        // The start button opens the scenario picker: a review result and its reason, then the start.
        waitForText(flow.text(R.string.didit_flow_start))
        compose.onNodeWithText(flow.text(R.string.didit_flow_start)).performClick()
        waitForText(flow.text(R.string.didit_sandbox_result_review))
        compose.onNodeWithText(flow.text(R.string.didit_sandbox_result_review)).performClick()
        waitForText(flow.text(R.string.didit_common_continue))
        compose.onNodeWithText(flow.text(R.string.didit_common_continue)).performClick()
        waitForText("Possible AML match")
        compose.onNodeWithText("Possible AML match").performClick()
        compose.onNodeWithText(flow.text(R.string.didit_sandbox_start_test)).performClick()
        waitForText(flow.text(R.string.didit_poa_doc_utility_bill))
        waitFor("the armed scenario") { flow.session.fields.has("sandbox_scenario") }
        assertEquals("aml-hit", flow.session.fields.get("sandbox_scenario").asString)

        // The sample strip hands in the sample bill as the chosen file.
        compose.onNodeWithText(flow.text(R.string.didit_poa_doc_utility_bill)).performClick()
        waitForText(flow.text(R.string.didit_sandbox_sample_poa_utility_bill))
        compose.onNodeWithText(flow.text(R.string.didit_sandbox_sample_poa_utility_bill)).performScrollTo().performClick()
        waitForText(flow.text(R.string.didit_vf_send))
        compose.onNodeWithText(flow.text(R.string.didit_vf_send)).performClick()
        waitFor("the sample's upload") { requests("/v2/poa/ocr/").isNotEmpty() }
        val form = DocumentRoutes.form(requests("/v2/poa/ocr/").single())
        assertEquals("image/jpeg", form.fields["document_mimetype"])
        assertTrue(form.files.getValue("document").isNotEmpty())
    }
}
