package me.didit.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.sdk_flutter.SdkFlutterPlugin
import me.didit.sdk.signals.DiditAutocaptureOptions
import me.didit.sdk.signals.DiditEvent
import me.didit.sdk.signals.DiditEventCategory
import me.didit.sdk.signals.DiditEventErrorType
import me.didit.sdk.signals.DiditEventException
import me.didit.sdk.signals.DiditEventsConfiguration
import me.didit.sdk.signals.DiditSignals
import me.didit.sdk.stub.OutsideRoutes
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.transactions.DiditTransactionException
import me.didit.sdk.transactions.DiditTransactionOptions
import me.didit.sdk.transactions.DiditTransactionPayload
import me.didit.sdk.transactions.TransactionApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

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
        DiditSdk.setContext(app)
        OutsideRoutes.monitoringTokens += "monitor-1"
        OutsideRoutes.transactionTokens["tx-plain"] = ""
        OutsideRoutes.transactionTokens["tx-wallet"] = "wallet_ownership"
    }

    @After
    fun tearDown() {
        DiditSdk.clearSession()
        ApiConfig.serverOverride = null
        ApiConfig.workflowId = null
        server.close()
    }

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

    @Test
    fun transactionWithoutActionIsSubmittedAndFetched() = runBlocking {
        val submitted = TransactionApi.submit("$url//", "tx-plain", DiditTransactionPayload(mapOf("amount" to 10.5, "currency" to "EUR")))
        val fetched = TransactionApi.fetch(url, "tx-plain", submitted.transactionId)

        assertEquals("approved", submitted.status)
        assertNull(submitted.actionRequired)
        assertEquals(submitted.transactionId, fetched.transactionId)
        assertEquals("EUR", OutsideRoutes.transactions.getValue(submitted.transactionId).getAsJsonObject("payload").get("currency").asString)
    }

    @Test
    fun transactionErrorsAreTyped() = runBlocking {
        val payload = DiditTransactionPayload(mapOf("amount" to 1))
        val invalid = runCatching { TransactionApi.submit(url, "nope", payload) }.exceptionOrNull()
        val expired = runCatching { TransactionApi.submit(url, "expired-tx", payload) }.exceptionOrNull()
        val empty = runCatching { TransactionApi.submit(url, "tx-plain", DiditTransactionPayload(emptyMap())) }.exceptionOrNull()
        val offline = runCatching { TransactionApi.submit("http://127.0.0.1:1", "tx-plain", payload) }.exceptionOrNull()

        assertTrue(invalid is DiditTransactionException.InvalidToken)
        assertTrue(expired is DiditTransactionException.ExpiredToken)
        assertTrue((empty as DiditTransactionException.Validation).errors.containsKey("non_field_errors"))
        assertTrue(offline is DiditTransactionException.Network)
    }

    @Test
    fun requiredActionOpensInTheBrowserAndIsPolledAfterTheUserReturns() {
        val submitted = runBlocking { TransactionApi.submit(url, "tx-wallet", DiditTransactionPayload(mapOf("amount" to 5))) }
        val updated = CountDownLatch(1)
        var update: String? = null
        TransactionApi.launchAction(submitted, "tx-wallet", url, DiditTransactionOptions(
            onTransactionUpdated = { update = it.status; updated.countDown() },
        ))
        ShadowLooper.idleMainLooper()
        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals(submitted.actionRequired!!.url, opened.data.toString())

        // The user finishes in the browser and comes back to the app.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(opened.data.toString()).build()).execute().close()
        val host = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup()
        host.pause().stop().restart().start().resume()
        repeat(40) {
            if (updated.count == 0L) return@repeat
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            updated.await(100, TimeUnit.MILLISECONDS)
        }
        assertEquals("approved", update)
    }

    @Test
    fun flutterPluginStartsTheNamedWorkflowSubmitsATransactionAndReportsBankLinkUnavailable() {
        val dart = BinaryMessenger()
        val plugin = SdkFlutterPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, dart))
        val replies = mutableListOf<Any?>()
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) { replies += result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += errorCode }
            override fun notImplemented() { replies += "notImplemented" }
        }

        dart.call(SdkFlutterPlugin.CHANNEL, "submitTransaction",
            mapOf("baseUrl" to url, "transactionToken" to "tx-plain", "payload" to mapOf("amount" to 3)), reply)
        repeat(50) { if (replies.isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        dart.call(SdkFlutterPlugin.CHANNEL, "presentBankLink", mapOf("linkUrl" to "$url/link"), reply)
        dart.call(SdkFlutterPlugin.CHANNEL, "unknownMethod", null, reply)

        assertEquals("approved", (replies[0] as Map<*, *>)["status"])
        assertEquals(listOf("bank_link_unavailable", "notImplemented"), replies.drop(1))

        // The Dart side names the workflow the session is made from.
        ApiConfig.serverOverride = url
        server.workflows["from-dart"] = listOf("EMAIL_VERIFICATION")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        plugin.onAttachedToActivity(ActivityPluginBinding { host })
        dart.call(SdkFlutterPlugin.CHANNEL, "startVerificationWithWorkflow", mapOf("workflowId" to "from-dart", "vendorData" to "dart-user"), reply)
        repeat(100) { if (server.sessions.isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        assertEquals("from-dart", server.sessions.values.single().workflowId)
    }
}
