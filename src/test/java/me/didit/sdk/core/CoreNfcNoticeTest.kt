package me.didit.sdk.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import me.didit.sdk.core.nfc.NfcStepRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The NFC step without the NFC module: the core-only notice. */
@RunWith(RobolectricTestRunner::class)
class CoreNfcNoticeTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The SDK manifest has no launcher activity: register the rule's ComponentActivity first. */
    private val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val component = ComponentName(app, ComponentActivity::class.java)
            val packageManager = shadowOf(app.packageManager)
            packageManager.addActivityIfNotPresent(component)
            packageManager.addIntentFilterForActivity(
                component,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
            )
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerHostActivity).around(compose)

    @Test
    fun withoutTheNfcModuleTheStepShowsTheCoreOnlyNotice() {
        var closed = 0
        var completed = false
        compose.setContent {
            NfcStepRegistry.INSTANCE.Render(1, 3, { closed++ }, {}, { _: Any? -> completed = true }, currentComposer, 0)
        }
        compose.onNodeWithText("NFC reading not supported").assertIsDisplayed()
        compose.onNodeWithText("Close").performClick()
        assertEquals(1, closed)
        assertFalse(completed)
        // Without the module the device never counts as able to read a chip.
        assertFalse(NfcStepRegistry.INSTANCE.hasDeviceNfcSupport(ApplicationProvider.getApplicationContext()))
    }
}
