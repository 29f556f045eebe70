package me.didit.sdk

import android.app.Activity
import android.app.Application
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import me.didit.sdk.signals.DiditAutocaptureOptions
import me.didit.sdk.signals.DiditEvent
import me.didit.sdk.signals.DiditEventCategory
import me.didit.sdk.signals.DiditEventErrorType
import me.didit.sdk.signals.DiditEventException
import me.didit.sdk.signals.DiditEventsConfiguration
import me.didit.sdk.signals.DiditSignals
import me.didit.sdk.stub.OutsideRoutes
import me.didit.sdk.stub.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Signals (event monitoring), transactions and the Flutter plugin, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OutsideApisTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer()
    private lateinit var url: String
    private val errors = mutableListOf<DiditEventException>()

    @Before
    fun setUp() {
        url = server.start()
        DiditSignals.resetForTesting()
        DiditSignals.initialize(app)
        DiditSignals.configure(DiditEventsConfiguration(url, 50, 60_000L, 3) { errors.add(it as DiditEventException) })
        OutsideRoutes.events.clear()
        OutsideRoutes.monitoringTokens += "monitor-1"
        OutsideRoutes.transactionTokens["tx-plain"] = ""
        OutsideRoutes.transactionTokens["tx-wallet"] = "wallet_ownership"
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun submittedEventsAreBatchedAndFlushCountsAcceptedAndReplayed() {
        val first = DiditSignals.submitEvent("monitor-1", DiditEvent(DiditEventCategory.PAYMENT, "deposit", eventId = "e-1"))
        DiditSignals.submitEvent("monitor-1", DiditEvent(DiditEventCategory.AUTH, "login"))
        DiditSignals.submitEvent("monitor-1", DiditEvent(DiditEventCategory.PAYMENT, "deposit", eventId = "e-1"))

        val result = runBlocking { DiditSignals.flush() }

        assertEquals("e-1", first)
        assertEquals(2, result.accepted)
        assertEquals(1, result.replayed)
        assertEquals(0, result.pending)
        assertEquals("deposit", OutsideRoutes.events.getValue("e-1").get("action_type").asString)
        assertEquals("payment", OutsideRoutes.events.getValue("e-1").get("event_category").asString)
    }

    @Test
    fun refusedTokensRejectTheBatchAndReachOnErrorTyped() {
        DiditSignals.submitEvent("expired-token", DiditEvent(DiditEventCategory.SESSION, "login"))
        DiditSignals.submitEvent("unknown-token", DiditEvent(DiditEventCategory.SESSION, "login"))

        val result = runBlocking { DiditSignals.flush() }

        assertEquals(2, result.rejected)
        assertEquals(listOf(DiditEventErrorType.EXPIRED_TOKEN, DiditEventErrorType.INVALID_TOKEN), errors.map { it.type })
    }

    @Test
    fun aFullQueueDropsLowValueEventsButNeverPaymentOnes() {
        repeat(3) { DiditSignals.submitEvent("monitor-1", DiditEvent(DiditEventCategory.SESSION, "page_view")) }
        DiditSignals.submitEvent("monitor-1", DiditEvent(DiditEventCategory.PAYMENT, "deposit"))
        DiditSignals.submitEvent("monitor-1", DiditEvent(DiditEventCategory.SESSION, "page_view"))

        assertEquals(listOf(DiditEventErrorType.DROPPED, DiditEventErrorType.DROPPED), errors.map { it.type })
        val result = runBlocking { DiditSignals.flush() }
        assertEquals(3, result.accepted)
        assertTrue(OutsideRoutes.events.values.any { it.get("event_category").asString == "payment" })
    }

    @Test
    fun invalidSubmissionsThrowBeforeAnythingIsQueued() {
        val blank = runCatching { DiditSignals.submitEvent(" ", DiditEvent(DiditEventCategory.AUTH, "login")) }
        val noAction = runCatching { DiditSignals.submitEvent("monitor-1", DiditEvent(DiditEventCategory.AUTH, "")) }
        assertEquals(DiditEventErrorType.INVALID_TOKEN, (blank.exceptionOrNull() as DiditEventException).type)
        assertEquals(DiditEventErrorType.VALIDATION, (noAction.exceptionOrNull() as DiditEventException).type)
        assertEquals(0, runBlocking { DiditSignals.flush() }.pending)
    }

    @Test
    fun autocaptureRecordsScreensAndTouchBehaviourOfTheResumedActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DiditSignals.startAutocapture(DiditAutocaptureOptions("monitor-1", url, true, true, 25, 500), activity)
        DiditSignals.trackScreen("Checkout")
        repeat(5) { i ->
            activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(0, i * 100L, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        }
        DiditSignals.trackScreen("Receipt")
        DiditSignals.stopAutocapture()

        runBlocking { DiditSignals.flush() }

        val types = OutsideRoutes.events.values.map { it.get("action_type").asString }
        assertTrue(types.containsAll(listOf("session_started", "page_view", "bot_signal_observed")))
        val behaviour = OutsideRoutes.events.values.single { it.get("action_type").asString == "bot_signal_observed" }
        assertEquals(5, behaviour.getAsJsonObject("payload").get("actions").asInt)
        assertEquals("Checkout", behaviour.getAsJsonObject("payload").get("path").asString)
    }
}
