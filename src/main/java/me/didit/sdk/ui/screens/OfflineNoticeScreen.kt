package me.didit.sdk.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.ui.components.blockTouchesBehind
import me.didit.sdk.ui.flow.ErrorConfig

/** Tap guard on the offline notice's buttons: taps are ignored for this long after the
 *  notice appears, so a stray tap does not trigger a button press. */
internal const val OFFLINE_NOTICE_TAP_GUARD_MS = 600L

/** Offline notice overlay shown on top of the flow. */
@Composable
internal fun OfflineNoticeScreen(
    visible: Boolean,
    onPrimary: () -> Unit,
    onSecondary: (() -> Unit)?,
) {
    // Both callbacks are wrapped in a guard so a tap during the first moment does not slip
    // through.
    var armed by remember { mutableStateOf(false) }
    // Starts each time [visible] turns true; leaving and re-entering
    // composition resets both the timer and armed.
    LaunchedEffect(visible) {
        armed = false
        if (!visible) return@LaunchedEffect
        kotlinx.coroutines.delay(OFFLINE_NOTICE_TAP_GUARD_MS)
        armed = true
    }
    // A null secondary stays null instead of becoming a guarded no-op.
    val armedSecondary = onSecondary?.let { tap ->
        { if (armed) tap() }
    }
    // [blockTouchesBehind] swallows taps on the overlay so nothing behind it receives them.
    if (visible) Box(
        modifier = Modifier
            .fillMaxSize()
            .blockTouchesBehind(),
        contentAlignment = Alignment.Center,
    ) {
        // Taps before armed is true are dropped, not queued for later.
        VerificationErrorScreen(
            errorConfig = ErrorConfig.OFFLINE,
            onRetry = { if (armed) onPrimary() },
            onExit = armedSecondary,
            exitText = stringResource(R.string.didit_flow_exit),
        )
    }
}
