package me.didit.sdk

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.stub.StandInServer
import me.didit.sdk.stub.StandInSession
import me.didit.sdk.ui.DiditVerificationActivity
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * Runs the composition's coroutines (effects, `rememberCoroutineScope`, `collectAsState`) of a Compose rule on the
 * test's main thread, also when they resume from work on `Dispatchers.IO`. With the rule's default dispatcher they
 * resume on the IO thread that finished, and a recomposition or frame there races the test's reads of the screen.
 * Each wait for idle runs the coroutines queued so far.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private class MainThreadEffects : IdlingResource {
    val dispatcher = StandardTestDispatcher()

    override fun getName() = "composition coroutines ${hashCode()}"
    override fun isIdleNow() = dispatcher.scheduler.runCurrent().let { true }
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) = Unit

    fun apply(rule: TestRule, base: Statement, description: Description): Statement = rule.apply(object : Statement() {
        override fun evaluate() {
            IdlingRegistry.getInstance().register(this@MainThreadEffects)
            try {
                base.evaluate()
            } finally {
                IdlingRegistry.getInstance().unregister(this@MainThreadEffects)
            }
        }
    }, description)
}

/** An empty Compose rule whose composition coroutines run on the test's main thread ([MainThreadEffects]). */
@OptIn(ExperimentalTestApi::class)
fun mainThreadComposeRule(): ComposeTestRule {
    val effects = MainThreadEffects()
    val rule = createEmptyComposeRule(effects.dispatcher)
    return object : ComposeTestRule by rule {
        override fun apply(base: Statement, description: Description) = effects.apply(rule, base, description)
    }
}

/** A Compose rule for a test's own content, its composition coroutines on the test's main thread ([MainThreadEffects]). */
@OptIn(ExperimentalTestApi::class)
fun mainThreadContentRule(): ComposeContentTestRule {
    val effects = MainThreadEffects()
    val rule = createComposeRule(effects.dispatcher)
    return object : ComposeContentTestRule by rule {
        override fun apply(base: Statement, description: Description) = effects.apply(rule, base, description)
    }
}

/** Runs the main looper until [done] holds, for up to 30 s: the SDK's HTTP answers come back on another thread. */
fun idleMainLooperUntil(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Forgets FileProvider's folders, which it keeps per authority in a static cache while Robolectric
 * gives every test a new cache folder, so that a camera file of this test resolves in its own folder.
 */
fun forgetFileProviderFolders() {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
}

/**
 * Runs a workflow the way a host app does, against the stand-in server: `DiditSdk.startVerification`,
 * the host Activity it asks for, the start screen's button, then the workflow's first step.
 * Chain it outside an empty Compose rule: `RuleChain.outerRule(flow).around(compose)`.
 */
class FlowHarness(private val compose: ComposeTestRule) : ExternalResource() {
    val server = StandInServer()
    val app: Application = ApplicationProvider.getApplicationContext()
    val results = CopyOnWriteArrayList<VerificationResult>()
    val session: StandInSession get() = server.sessions.values.single()
    private val opened = mutableListOf<ActivityScenario<*>>()

    override fun before() {
        ApiConfig.serverOverride = server.start()
        DiditSdk.setContext(app)
    }

    override fun after() {
        // Closed, so that no screen of this test keeps drawing into the next one.
        opened.forEach { runCatching { it.close() } }
        DiditSdk.clearSession()
        ApiConfig.serverOverride = null
        ApiConfig.workflowId = null
        server.close()
    }

    fun text(id: Int): String = app.getString(id)

    /** Starts [steps] as the session's workflow; [prepare] fills the session before the SDK reads it. */
    fun start(
        vararg steps: String,
        contactDetails: ContactDetails? = null,
        configuration: Configuration = Configuration.DEFAULT,
        pressStart: Boolean = true,
        prepare: StandInSession.() -> Unit = {},
    ): ActivityScenario<DiditVerificationActivity> {
        server.workflows["flow"] = steps.toList()
        server.onNewSession = prepare
        ApiConfig.workflowId = "flow"
        DiditSdk.startVerification(app, { results += it }, configuration, "flow-user", contactDetails)
        val host = shadowOf(app).nextStartedActivity
        // Until the session is made, the start fails, or the start screens show the tries' reset time.
        idleMainLooperUntil { DiditSdk.state.value != DiditSdkState.CreatingSession || DiditSdk.triesUsedUpUntil.value != null }
        val scenario = ActivityScenario.launch<DiditVerificationActivity>(host).also { opened += it }
        if (pressStart) {
            val start = text(R.string.didit_flow_start)
            compose.waitUntil(30_000) { compose.onAllNodesWithText(start).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(start).performClick()
        }
        return scenario
    }
}
