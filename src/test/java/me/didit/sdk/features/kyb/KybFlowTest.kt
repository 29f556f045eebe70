package me.didit.sdk.features.kyb

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import java.io.ByteArrayOutputStream
import java.io.File
import me.didit.sdk.FlowHarness
import me.didit.sdk.R
import me.didit.sdk.VerificationResult
import me.didit.sdk.example.ExampleHostActivity
import me.didit.sdk.features.investigator.InvestigatorActivity
import me.didit.sdk.features.investigator.InvestigatorLink
import me.didit.sdk.features.investigator.InvestigatorLinkKind
import me.didit.sdk.forgetFileProviderFolders
import me.didit.sdk.mainThreadComposeRule
import me.didit.sdk.stub.KybRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The KYB jobs from the SDK's start, through the host Activity, the flow and the stand-in server
 * (registry, company AML, documents, key people; manual company entry), and the investigator link
 * from the example host app and from `InvestigatorActivity.present`.
 */
@RunWith(RobolectricTestRunner::class)
class KybFlowTest {
    private val compose = mainThreadComposeRule()
    private val flow = FlowHarness(compose)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(flow).around(compose)

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [condition], running the main thread (the SDK's work resumes there) meanwhile. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(30_000) {
        compose.waitForIdle()
        condition()
    }

    /**
     * Waits for [text] on a screen that polls the server: the screen's clock, which times its polls,
     * is moved on a second at a time until the poll has brought it.
     */
    private fun waitForPolled(text: String) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                return compose.waitUntil(300) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            } catch (e: ComposeTimeoutException) {
                if (System.currentTimeMillis() > end) throw e
                compose.mainClock.advanceTimeBy(1_000)
            }
        }
    }

    /** Clicks the node showing [text] once it shows, scrolled into view when it sits in a scrolling column. */
    private fun tap(text: String) {
        waitForText(text)
        val node = compose.onNodeWithText(text)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun requests(path: String) = flow.session.requests.filter { it.path == path }

    /** The country sheet of a KYB form: searches [query] and picks [name]. */
    private fun pickCountry(opener: SemanticsNodeInteraction, query: String, name: String) {
        waitFor { runCatching { opener.fetchSemanticsNode() }.isSuccess }
        runCatching { opener.performScrollTo() }
        opener.performClick()
        waitFor { compose.onAllNodes(hasTestTag("country_search")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("country_search").performTextInput(query)
        compose.onNode(hasText(name) and !SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).performClick()
    }

    /** Answers the Activity's last request for a result (camera, picker) with [data]. */
    private fun answerLastRequest(scenario: ActivityScenario<out Activity>, data: Intent?, check: (Intent) -> Unit = {}) {
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            val request = shadow.nextStartedActivityForResult
            check(request.intent)
            shadow.receiveResult(request.intent, Activity.RESULT_OK, data)
        }
    }

    private fun photo(color: Int): Bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun jpeg(color: Int): ByteArray = ByteArrayOutputStream().use { out ->
        photo(color).compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.toByteArray()
    }

    /** Adds a photo to the investigator page from the camera: the camera app writes it where it was asked to. */
    private fun takeInvestigatorPhoto(page: ActivityScenario<InvestigatorActivity>) {
        forgetFileProviderFolders()
        tap(flow.text(R.string.didit_investigator_add_photo))
        compose.onNodeWithText(flow.text(R.string.didit_questionnaire_file_upload_camera)).performClick()
        answerLastRequest(page, null) { request ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
            @Suppress("DEPRECATION")
            val output = request.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
            File(File(flow.app.cacheDir, "didit-camera"), output.lastPathSegment!!).writeBytes(jpeg(Color.BLUE))
        }
        // The photo strip shows it, with its remove button beside the page's close button.
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription(flow.text(R.string.didit_common_close)).fetchSemanticsNodes().size > 1 }
    }

    @Test
    fun registryCompanyAmlDocumentsAndKeyPeopleRunToTheEnd() {
        val host = flow.start("KYB_REGISTRY", "KYB_COMPANY_AML", "KYB_DOCUMENTS", "KYB_KEY_PEOPLE") {
            fields.add("kyb_required_document_groups", com.google.gson.JsonArray().apply { add("COMPANY_DETAILS"); add("LEGAL_PRESENCE") })
        }

        // Registry: the country from the country sheet, the name's done action searches.
        pickCountry(compose.onNodeWithContentDescription("Country"), "Kingdom", "United Kingdom")
        compose.onNodeWithContentDescription("Company name").performTextInput("stand-in")
        // Not in the registry? The company form opens with what was typed; back, the search keeps it.
        tap(flow.text(R.string.didit_kyb_search_enter_yourself))
        waitForText(flow.text(R.string.didit_kyb_manual_title))
        waitForText("stand-in")
        compose.onNodeWithText("United Kingdom").assertExists()
        compose.onNodeWithContentDescription(flow.text(R.string.didit_common_back)).performClick()
        waitForText("United Kingdom")
        waitForText("stand-in")
        compose.onNodeWithContentDescription("Company name").performImeAction()
        // The registry takes a moment: the results screen polls the search's status until it has them.
        waitForText(flow.text(R.string.didit_kyb_search_searching))
        waitForPolled("Stand-in Trading Ltd")
        assertEquals("GB", requests("/v1/kyb/search/").single().json.get("country").asString)
        assertTrue(requests("/v1/kyb/search/status/").isNotEmpty())
        compose.onNodeWithText("Stand-in Holdings PLC").assertExists()
        tap("Stand-in Trading Ltd")

        // The registry check of the picked company fills the confirmation form.
        waitForText(flow.text(R.string.didit_kyb_confirmation_title))
        assertEquals("kyb-gb-1", requests("/v1/kyb/select/").single().json.get("kyb_response_id").asString)
        waitForText("01234567")
        tap(flow.text(R.string.didit_kyb_confirmation_button))

        // Company AML: the waiting screen polls until the session moves on by itself.
        waitForText(flow.text(R.string.didit_kyb_processing_title))
        val company = requests("/v1/kyb/submit/").single().json.getAsJsonObject("data")
        assertEquals("Stand-in Trading Ltd", company.get("company_name").asString)
        assertEquals("GB", company.get("country_code").asString)
        waitForPolled(flow.text(R.string.didit_kyb_documents_title))

        // Documents: one photo per group the session asks for; the accepted-documents sheet lists them.
        for ((group, label) in listOf("COMPANY_DETAILS" to R.string.didit_kyb_doc_group_company_details, "LEGAL_PRESENCE" to R.string.didit_kyb_doc_group_legal_presence)) {
            // The group's card: its Add button opens the upload view.
            compose.onNodeWithContentDescription(flow.text(R.string.didit_kyb_overview_add) + ": " + flow.text(label)).performClick()
            waitForText(flow.text(R.string.didit_kyb_documents_take_photo))
            if (group == "COMPANY_DETAILS") {
                // The accepted-documents sheet lists the groups the session asks for.
                tap(flow.text(R.string.didit_kyb_answer_see_accepted))
                waitForText(flow.text(R.string.didit_common_close))
                compose.onAllNodesWithText(flow.text(R.string.didit_kyb_doc_group_legal_presence)).fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
                tap(flow.text(R.string.didit_common_close))
                compose.waitUntil(30_000) { compose.onAllNodesWithText(flow.text(R.string.didit_kyb_doc_group_legal_presence)).fetchSemanticsNodes().isEmpty() }
            }
            compose.onNodeWithText(flow.text(R.string.didit_kyb_documents_take_photo)).performClick()
            answerLastRequest(host, Intent().putExtra("data", photo(Color.GRAY))) { assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, it.action) }
            compose.onNodeWithTag("kyb_documents_submit").performClick()
            waitFor { KybRoutes.documents[flow.session.token]?.get(group)?.isNotEmpty() == true }
            if (group == "COMPANY_DETAILS") {
                waitForText(flow.text(R.string.didit_kyb_doc_group_legal_presence))
                compose.waitUntil(30_000) { compose.onAllNodesWithText(flow.text(label)).fetchSemanticsNodes().isEmpty() }
            }
        }

        // Key people: the registry's officers and owner are listed; a representative is added.
        waitForText(flow.text(R.string.didit_kyb_key_people_title))
        waitForText("Bob Example")
        tap("+ " + flow.text(R.string.didit_kyb_key_people_add_representatives))
        waitForText(flow.text(R.string.didit_kyb_editor_title_add))
        compose.onNodeWithContentDescription(flow.text(R.string.didit_kyb_editor_full_name)).performTextInput("Carol Example")
        pickCountry(compose.onNodeWithText(flow.text(R.string.didit_kyb_editor_nationality)), "Spa", "Spain")
        tap(flow.text(R.string.didit_kyb_editor_save))
        waitForText("Carol Example")
        tap(flow.text(R.string.didit_common_action_continue))

        // The last step: the done screen, then the result handed back.
        waitForPolled(flow.text(R.string.didit_flow_result_approved_title))
        val parties = KybRoutes.submittedParties[flow.session.token]!!.map { it.asJsonObject }
        assertTrue(parties.any { it.get("full_name")?.asString == "Carol Example" && it.get("nationality").asString == "ES" })
        assertTrue(parties.any { it.get("full_name")?.asString == "Bob Example" })
        assertFalse(parties.any { it.has("localId") })
        compose.onNodeWithText(flow.text(R.string.didit_done_continue)).performClick()
        waitFor { flow.results.isNotEmpty() }
        assertTrue(flow.results.single() is VerificationResult.Completed)
    }

    @Test
    fun keyPeopleAreAddedEditedAndConfirmedAndThoseWhoMustVerifyStayPendingUntilTheyHave() {
        flow.start("KYB_KEY_PEOPLE")
        waitForText(flow.text(R.string.didit_kyb_key_people_title))

        // Add a beneficial owner, then edit her to give her e-mail.
        tap("+ " + flow.text(R.string.didit_kyb_key_people_add_beneficial_owner))
        waitForText(flow.text(R.string.didit_kyb_editor_title_add))
        compose.onNodeWithContentDescription(flow.text(R.string.didit_kyb_editor_full_name)).performTextInput("Alice Example")
        compose.onNodeWithContentDescription(flow.text(R.string.didit_kyb_editor_ownership)).performTextInput("60")
        pickCountry(compose.onNodeWithText(flow.text(R.string.didit_kyb_editor_nationality)), "Spa", "Spain")
        tap(flow.text(R.string.didit_kyb_editor_save))
        waitForText("Alice Example", substring = true)
        tap("Alice Example")
        waitForText(flow.app.getString(R.string.didit_kyb_editor_edit_name, "Alice Example"))
        compose.onNodeWithContentDescription(flow.text(R.string.didit_kyb_editor_email)).performTextInput("alice@example.com")
        tap(flow.text(R.string.didit_kyb_editor_save))
        compose.waitUntil(30_000) { compose.onAllNodesWithText(flow.text(R.string.didit_kyb_editor_save)).fetchSemanticsNodes().isEmpty() }
        tap(flow.text(R.string.didit_common_action_continue))

        // She is sent a link: the parties screen shows her pending until she has verified.
        waitForText(flow.text(R.string.didit_kyb_parties_title))
        waitForText("Alice Example", substring = true)
        val sent = KybRoutes.submittedParties[flow.session.token]!!.single().asJsonObject
        assertEquals("alice@example.com", sent.get("email").asString)
        assertEquals(60.0, sent.get("ownership_percent").asDouble, 0.0)
        assertEquals("ES", sent.get("nationality").asString)
        waitForPolled(flow.text(R.string.didit_flow_result_approved_title))
    }

    @Test
    fun aCompanyWithoutARegistryIsEnteredByHandWithItsUsState() {
        flow.start("KYB_REGISTRY", "EMAIL")

        pickCountry(compose.onNodeWithContentDescription("Country"), "States", "United States")
        compose.onNodeWithContentDescription("State").performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("Dela")
        compose.onNodeWithText("Delaware").performClick()
        compose.onNodeWithContentDescription("Company name").performTextInput("Acme Widgets")
        compose.onNodeWithContentDescription("Company name").performImeAction()

        // No registry answers for the US: the company form opens with what was searched.
        waitForText(flow.text(R.string.didit_kyb_manual_provider_unavailable))
        assertEquals("US-DE", requests("/v1/kyb/search/").single().json.get("country").asString)
        compose.onNodeWithText("Acme Widgets").assertExists()
        compose.onNodeWithText("United States").assertExists()

        // The incorporation date is required: nothing is sent until it is picked.
        tap(flow.text(R.string.didit_kyb_manual_button))
        val dateLabel = flow.text(R.string.didit_kyb_field_incorporation_date)
        waitForText(flow.app.getString(R.string.didit_kyb_validation_required, dateLabel))
        assertTrue(requests("/v1/kyb/submit/").isEmpty())
        tap(flow.text(R.string.didit_kyb_field_incorporation_date_placeholder))
        // The picker is cramped on the small test screen: its day and OK take their click actions directly.
        compose.onAllNodes(hasClickAction() and hasText(" 1, ", substring = true)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(flow.app.getString(android.R.string.ok)).performSemanticsAction(SemanticsActions.OnClick)
        tap(flow.text(R.string.didit_kyb_manual_button))

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Verify your email")).fetchSemanticsNodes().isNotEmpty() }
        val company = requests("/v1/kyb/submit/").single().json.getAsJsonObject("data")
        assertEquals("Acme Widgets", company.get("company_name").asString)
        assertTrue(company.get("incorporation_date").asString.matches(Regex("""\d{4}-\d{2}-01""")))
    }

    @Test
    fun theExampleOpensAReviewersRequestWhichIsAnsweredWithTextAndAPhotoThenClosed() {
        KybRoutes.addRequest("req-1", "tok-1")
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(flow.app.packageManager).addActivityIfNotPresent(ComponentName(flow.app, ExampleHostActivity::class.java))
        val example = ActivityScenario.launch<ExampleHostActivity>(
            Intent(flow.app, ExampleHostActivity::class.java).putExtra("request_id", "req-1").putExtra("request_token", "tok-1"),
        )
        compose.onNodeWithText("Open request").performClick()
        var started: Intent? = null
        waitFor { example.onActivity { started = started ?: shadowOf(it).nextStartedActivity }; started != null }
        val investigator = ActivityScenario.launch<InvestigatorActivity>(started!!)
        waitForText("Please send a photo of a recent utility bill.")
        waitForText("Stand-in Business has a question")

        // Sending nothing is refused on the page.
        tap(flow.text(R.string.didit_investigator_send))
        waitForText(flow.text(R.string.didit_investigator_empty_error))

        compose.onNode(hasSetTextAction()).performTextInput("Here is the bill.")
        takeInvestigatorPhoto(investigator)
        tap(flow.text(R.string.didit_investigator_send))

        waitForText(flow.app.getString(R.string.didit_investigator_answered, "Stand-in Business"))
        val reply = KybRoutes.links["requests/req-1"]!!.document.getAsJsonArray("messages").last().asJsonObject
        assertEquals("Here is the bill.", reply.get("text").asString)
        assertEquals("image/jpeg", reply.getAsJsonArray("images").single().asJsonObject.get("content_type").asString)

        // Closing the page finishes it and the host hears of it.
        compose.onAllNodesWithContentDescription(flow.text(R.string.didit_common_close)).onFirst().performClick()
        investigator.close()
        example.onActivity { assertEquals("Request closed", it.result) }
    }

    @Test
    fun aDecisionIsContestedFromThePresentedLinkAndAWrongTokenShowsTheLinkUnavailable() {
        KybRoutes.addDecision("dec-1", "tok-2")
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA)
        var closed = 0
        InvestigatorActivity.Companion.present(flow.app, InvestigatorLink.of(InvestigatorLinkKind.DECISION, "dec-1", "nope"), flow.server.url) { closed++ }
        ActivityScenario.launch<InvestigatorActivity>(shadowOf(flow.app).nextStartedActivity).use {
            waitForText(flow.text(R.string.didit_investigator_unavailable_title))
        }
        assertEquals(1, closed)

        InvestigatorActivity.Companion.present(flow.app, InvestigatorLink.of(InvestigatorLinkKind.DECISION, "dec-1", "tok-2"), flow.server.url) { closed++ }
        val decision = ActivityScenario.launch<InvestigatorActivity>(shadowOf(flow.app).nextStartedActivity)
        waitForText("Verification declined")
        waitForText("You can ask for a review once.")
        compose.onNode(hasSetTextAction()).performTextInput("The photo was blurry; the document is valid.")
        takeInvestigatorPhoto(decision)
        tap("Ask for a review")

        val contested = KybRoutes.links["decisions/dec-1"]!!.document
        val contest = contested.getAsJsonObject("contest")
        // The stand-in records the contest's time before its files: wait for both.
        waitFor { contest.has("contested_at") && contest.has("files") }
        assertFalse(contested.get("can_contest").asBoolean)
        assertEquals(1, contest.getAsJsonArray("files").size())
        // The contested decision takes no second contest.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Ask for a review").fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithContentDescription(flow.text(R.string.didit_common_close)).onFirst().performClick()
        decision.close()
        assertEquals(2, closed)
    }
}
