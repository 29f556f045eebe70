package me.didit.sdk.core

import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import me.didit.sdk.RegisterComposeHost
import me.didit.sdk.core.nfc.NfcStepRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The NFC step without the NFC module: the core-only notice. */
@RunWith(RobolectricTestRunner::class)
class CoreNfcNoticeTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterComposeHost).around(compose)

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
