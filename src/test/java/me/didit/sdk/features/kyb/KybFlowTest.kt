package me.didit.sdk.features.kyb

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.didit.sdk.Configuration
import me.didit.sdk.DiditSdk
import me.didit.sdk.DiditSdkState
import me.didit.sdk.R
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.features.kyb.ui.KybStepView
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.features.investigator.FormError
import me.didit.sdk.features.investigator.InvestigatorActivity
import me.didit.sdk.features.investigator.InvestigatorController
import me.didit.sdk.features.investigator.InvestigatorDecision
import me.didit.sdk.features.investigator.InvestigatorLink
import me.didit.sdk.features.investigator.InvestigatorLinkKind
import me.didit.sdk.features.investigator.InvestigatorRequest
import me.didit.sdk.features.investigator.InvestigatorState
import me.didit.sdk.models.kyb.KybCompanyData
import me.didit.sdk.models.kyb.KybKeyPeopleSubmitPayload
import me.didit.sdk.models.kyb.KybKeyPersonInput
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.stub.KybRoutes
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The KYB jobs against the stand-in server, through the KYB coordinator and the KYB API (registry
 * search and confirmation, company AML wait, documents, key people), and the investigator link
 * through its controller.
 */
@RunWith(RobolectricTestRunner::class)
class KybFlowTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private lateinit var session: StandInSession
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

    @Before
    fun setUp() {
        server = StandInServer()
        ApiConfig.serverOverride = server.start()
        server.workflows["kyb"] = listOf("KYB_REGISTRY", "KYB_COMPANY_AML", "KYB_DOCUMENTS", "KYB_KEY_PEOPLE")
        KybRoutes.companyAmlMillis = 100
        DiditSdk.setContext(context)
        // The session is made the way a host starts a verification: from the workflow, on the stand-in.
        ApiConfig.workflowId = "kyb"
        DiditSdk.startVerification(context, { }, Configuration.DEFAULT, "vendor-1")
        waitFor("session") {
            shadowOf(Looper.getMainLooper()).idle()
            DiditSdk.state.value != DiditSdkState.CreatingSession
        }
        session = server.sessions.values.single()
    }

    @After
    fun tearDown() {
        DiditSdk.clearSession()
        ApiConfig.serverOverride = null
        ApiConfig.workflowId = null
        server.close()
    }

    /** Moves the stand-in session to step [index] and gives the SDK the new step data. */
    private fun moveTo(index: Int) {
        session.index = index
        DiditSdk.updateSessionStepData(runBlocking { StepRecovery.fetchCurrentStep("kyb_test") }!!)
    }

    private fun coordinatorAt(step: SessionCurrentStep): Pair<KybCoordinator, MutableList<SessionCurrentStep>> {
        val completed = mutableListOf<SessionCurrentStep>()
        val coordinator = KybCoordinator()
        coordinator.setOnComplete { completed += it }
        coordinator.start(step)
        return coordinator to completed
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun registrySearchSelectAndConfirmMovesToCompanyAml() = runBlocking {
        val (coordinator, _) = coordinatorAt(SessionCurrentStep.KYB_REGISTRY)
        assertEquals(KybScreen.SEARCH, coordinator.currentScreen.value)

        coordinator.searchCompany("GB", "stand-in", "")
        assertEquals(KybScreen.RESULTS, coordinator.currentScreen.value)
        val found = coordinator.searchResponse.value!!.selectableCompanies
        assertEquals(listOf("Stand-in Trading Ltd", "Stand-in Holdings PLC"), found.map { it.name })

        applyCompanySelection(found.first(), coordinator)
        assertEquals(KybScreen.CONFIRMATION, coordinator.currentScreen.value)
        val check = coordinator.kybCheck.value as me.didit.sdk.models.kyb.KybCheckResponse
        assertEquals("01234567", check.registrationNumber)
        assertEquals(listOf("Alice Example", "Bob Example"), check.officers.map { it.name })

        coordinator.submitCompany(KybCompanyData(companyName = check.companyName!!, countryCode = "GB", registrationNumber = check.registrationNumber))
        assertNull(coordinator.errorMessage.value)
        assertEquals(KybScreen.PROCESSING, coordinator.currentScreen.value)
        assertEquals("Stand-in Trading Ltd", session.requests.last().json.getAsJsonObject("data").get("company_name").asString)
    }

    @Test
    fun registrySearchThroughTheStepView() {
        val (coordinator, _) = coordinatorAt(SessionCurrentStep.KYB_REGISTRY)
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { KybStepView(coordinator, 4, 0, null) } }

        // The country comes from the country sheet, the search from the name field's done action.
        compose.onNodeWithContentDescription("Country").performClick()
        compose.onNodeWithTag("country_search").performTextInput("Kingdom")
        compose.onNodeWithText("United Kingdom").performClick()
        compose.onNodeWithContentDescription("Company name").performTextInput("stand-in")
        compose.onNodeWithContentDescription("Company name").performImeAction()

        compose.waitUntil(5_000) { compose.onAllNodesWithText("Stand-in Trading Ltd").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(KybScreen.RESULTS, coordinator.currentScreen.value)
        assertEquals("GB", coordinator.searchCountry.value)
    }

    @Test
    fun registryWithoutProviderFallsBackToManualEntry() = runBlocking {
        val (coordinator, _) = coordinatorAt(SessionCurrentStep.KYB_REGISTRY)
        coordinator.searchCompany("FR", "Exemple", "")
        assertTrue(coordinator.registryProviderUnavailable.value)
        assertEquals(KybScreen.MANUAL_ENTRY, coordinator.currentScreen.value)
        assertNull(coordinator.errorMessage.value)
    }

    @Test
    fun companyAmlWaitPollsUntilTheStepAdvances() = runBlocking {
        moveTo(1)
        KybRoutes.scheduleCompanyAml(session)
        val (coordinator, _) = coordinatorAt(SessionCurrentStep.KYB_COMPANY_AML)
        assertEquals(KybScreen.PROCESSING, coordinator.currentScreen.value)
        waitFor("company AML") {
            runBlocking { coordinator.pollCompanyAmlAdvance() }
            coordinator.currentScreen.value != KybScreen.PROCESSING
        }
        assertEquals(KybScreen.DOCUMENTS, coordinator.currentScreen.value)
    }

    @Test
    fun documentUploadPerGroupMovesToKeyPeople() = runBlocking {
        moveTo(2)
        val (coordinator, _) = coordinatorAt(SessionCurrentStep.KYB_DOCUMENTS)
        assertEquals(KybScreen.DOCUMENTS, coordinator.currentScreen.value)
        val file = File(context.cacheDir, "certificate.pdf").apply { writeBytes("%PDF-1.4 stand-in".toByteArray()) }

        val response = coordinator.uploadDocuments(listOf(file), "company_details").getOrThrow()
        assertEquals(1, response.documentGroups!!["COMPANY_DETAILS"]!!.total)
        assertEquals("certificate.pdf", response.addedDocuments!!.single().fileName)
        assertEquals(KybScreen.KEY_PEOPLE_CONFIRMATION, coordinator.currentScreen.value)
        assertEquals("KYB_KEY_PEOPLE", session.currentStep)
    }

    @Test
    fun documentsStepShowsItsGroupsThroughTheStepView() {
        session.fields.add("kyb_required_document_groups", com.google.gson.JsonArray().apply { add("COMPANY_DETAILS") })
        moveTo(2)
        val (coordinator, _) = coordinatorAt(SessionCurrentStep.KYB_DOCUMENTS)
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { KybStepView(coordinator, 4, 2, null) } }

        val label = context.getString(R.string.didit_kyb_doc_group_company_details)
        compose.waitUntil(5_000) { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
        // Picking the group opens its upload view; nothing can be sent before a file is chosen.
        compose.onNodeWithText(label).performClick()
        compose.onNodeWithTag("kyb_documents_submit").assertIsNotEnabled()
    }

    @Test
    fun associatedPartiesShowEachPendingPartyThroughTheStepView() {
        moveTo(3)
        val pending = me.didit.sdk.models.kyb.KeyPeoplePending(
            "person", "Alice Example", "Director", "ubo", 60.0, "GBR", "pending", "https://verify.example/alice", null,
        )
        val data = DiditSdk.sessionStepData!!.copy(currentStep = SessionCurrentStep.FINISHED, status = me.didit.sdk.models.SessionStatus.AWAITING_USER)
            .withUpdatedKeyPeoplePending(listOf(pending))
        val coordinator = KybCoordinator()
        coordinator.start(SessionCurrentStep.FINISHED, data)
        assertEquals(KybScreen.ASSOCIATED_PARTIES, coordinator.currentScreen.value)
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { KybStepView(coordinator, 4, 3, null) } }

        // The compiled party row: the party's name and its details line (position, role, share).
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Alice Example").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Director", substring = true).assertExists()
    }

    @Test
    fun keyPeopleSubmitFinishesTheKybSteps() = runBlocking {
        moveTo(3)
        val (coordinator, completed) = coordinatorAt(SessionCurrentStep.KYB_KEY_PEOPLE)
        assertEquals(KybScreen.KEY_PEOPLE_CONFIRMATION, coordinator.currentScreen.value)

        coordinator.submitKeyPeople(KybKeyPeopleSubmitPayload(parties = emptyList()))
        assertNotNull(coordinator.errorMessage.value)
        assertTrue(completed.isEmpty())

        val person = KybKeyPersonInput(fullName = "Alice Example", roles = listOf("director", "ubo"), email = "alice@example.com", ownershipPercent = 60.0, nationality = "GB")
        coordinator.submitKeyPeople(KybKeyPeopleSubmitPayload(parties = listOf(person)))
        assertEquals(listOf(SessionCurrentStep.FINISHED), completed)
        val sent = KybRoutes.submittedParties[session.token]!!.single().asJsonObject
        assertEquals("Alice Example", sent.get("full_name").asString)
        assertFalse(sent.has("localId"))
    }

    @Test
    fun investigatorActivityShowsTheRequestFromItsLink() {
        KybRoutes.addRequest("req-9", "tok-9")
        val link = InvestigatorLink.of(InvestigatorLinkKind.REQUEST, "req-9", "tok-9")
        ActivityScenario.launch<InvestigatorActivity>(InvestigatorActivity.Companion.intent(context, link, server.url))
        compose.waitUntil(5_000) {
            compose.onAllNodesWithText("Please send a photo of a recent utility bill.", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun investigatorRequestIsAnsweredAndDecisionContested() {
        KybRoutes.addRequest("req-1", "tok-1")
        KybRoutes.addDecision("dec-1", "tok-2")
        val scope = CoroutineScope(Dispatchers.Unconfined)

        val request = InvestigatorController(InvestigatorLink.of(InvestigatorLinkKind.REQUEST, "req-1", "tok-1"), server.url, scope)
        request.load()
        waitFor("request") { request.state is InvestigatorState.Ready }
        assertTrue((request.state as InvestigatorState.Ready).payload is InvestigatorRequest)
        request.send()
        assertEquals(FormError.MISSING, request.error)
        request.updateText("Here is the bill.", 2000)
        request.send()
        waitFor("reply") { !request.isSending && ((request.state as InvestigatorState.Ready).payload as InvestigatorRequest).status == "answered" }
        val answered = (request.state as InvestigatorState.Ready).payload as InvestigatorRequest
        assertFalse(answered.canReply)
        assertEquals("Here is the bill.", answered.messages.last().text)

        val decision = InvestigatorController(InvestigatorLink.of(InvestigatorLinkKind.DECISION, "dec-1", "tok-2"), server.url, scope)
        decision.load()
        waitFor("decision") { decision.state is InvestigatorState.Ready }
        decision.updateText("The photo was blurry, here is a new one.", 2000)
        decision.send()
        waitFor("contest") { !decision.isSending && !((decision.state as InvestigatorState.Ready).payload as InvestigatorDecision).canContest }
        assertNotNull(((decision.state as InvestigatorState.Ready).payload as InvestigatorDecision).contest.contestedAt)

        val wrongToken = InvestigatorController(InvestigatorLink.of(InvestigatorLinkKind.DECISION, "dec-1", "nope"), server.url, scope)
        wrongToken.load()
        waitFor("unavailable") { wrongToken.state == InvestigatorState.Unavailable }
    }
}
