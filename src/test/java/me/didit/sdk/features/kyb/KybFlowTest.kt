package me.didit.sdk.features.kyb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import me.didit.sdk.features.investigator.FormError
import me.didit.sdk.features.investigator.InvestigatorController
import me.didit.sdk.features.investigator.InvestigatorDecision
import me.didit.sdk.features.investigator.InvestigatorLink
import me.didit.sdk.features.investigator.InvestigatorLinkKind
import me.didit.sdk.features.investigator.InvestigatorRequest
import me.didit.sdk.features.investigator.InvestigatorState
import me.didit.sdk.stub.KybRoutes
import me.didit.sdk.stub.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The KYB jobs against the stand-in server: the investigator link through its controller (a reply
 * to a reviewer's request, a contested decision, a link with a wrong token).
 */
@RunWith(RobolectricTestRunner::class)
class KybFlowTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer()
        server.start()
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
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
