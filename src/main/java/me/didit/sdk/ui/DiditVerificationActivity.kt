package me.didit.sdk.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import me.didit.sdk.DiditSdk
import me.didit.sdk.ui.screens.StartAccessGate
import me.didit.sdk.ui.theme.SyncSystemBarIconAppearance
import me.didit.sdk.ui.theme.ThemeManager

/**
 * The SDK's host Activity (started by DiditSdkInternal): the start screens through
 * [StartAccessGate], then the verification flow. Leaving before the end hands over a parked
 * retry-blocked result, else cancels; the flow's result goes to DiditSdk.completeVerification.
 */
class DiditVerificationActivity : ComponentActivity() {
    // The flow's language: a language switch recreates the Activity, which reloads its resources in it.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DiditSdk.localized(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.followDevice(resources.configuration)
        setContent {
            SyncSystemBarIconAppearance(window)
            StartAccessGate(onLeave = ::leave, onEnded = ::finish) {
                VerificationFlow(onComplete = { result -> DiditSdk.completeVerification(result) })
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeManager.followDevice(newConfig)
    }

    private fun leave() {
        DiditSdk.consumeBlockedResult()?.let(DiditSdk::completeVerification) ?: DiditSdk.handleCancellation()
    }
}
