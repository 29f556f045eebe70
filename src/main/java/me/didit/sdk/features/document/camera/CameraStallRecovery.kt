/*
 * A composable watchdog that, once armed, waits for the first preview frame and, if none comes in
 * time, tears the preview down and restarts it, counting each try. The attempt count and recovery
 * flag are remembered per key2, so a new key2 resets them, while a key1 change only relaunches the
 * watchdog with the count kept. A second effect reports, once, a first frame that arrives after at
 * least one restart.
 */
package me.didit.sdk.features.document.camera

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import me.didit.sdk.core.utils.SdkLogger

const val MAX_CAMERA_RECOVERY_ATTEMPTS = 3

const val CAMERA_INIT_TIMEOUT_MS = 3_000L

const val CAMERA_RESTART_DELAY_MS = 300L

/**
 * Tears down and restarts the camera preview when no first frame arrives in time,
 * up to [MAX_CAMERA_RECOVERY_ATTEMPTS] times.
 */
@Composable
internal fun CameraStallRecovery(
    isArmed: Boolean,
    isFirstFrameReceived: State<Boolean>,
    key1: Any?,
    key2: Any?,
    logTag: String,
    onTearDownPreview: () -> Unit,
    onRestartPreview: () -> Unit,
    onStallUnrecovered: (attempts: Int) -> Unit,
    onRecoveredAfterStall: (attempts: Int) -> Unit,
) {
    var attempts by remember(key2) { mutableIntStateOf(0) }
    var hasReportedRecovery by remember(key2) { mutableStateOf(false) }
    val firstFrameReceived by isFirstFrameReceived

    LaunchedEffect(isArmed, key1, key2) {
        // If earlier launches already used up all attempts, a key1 change starts no more restarts.
        if (!isArmed || attempts >= MAX_CAMERA_RECOVERY_ATTEMPTS) return@LaunchedEffect
        delay(CAMERA_INIT_TIMEOUT_MS)
        while (true) {
            // Reads the State object itself so each loop sees the current value after a delay.
            if (isFirstFrameReceived.value) return@LaunchedEffect
            attempts++
            if (SdkLogger.isEnabled) {
                Log.w(
                    "DiditSDK",
                    "[$logTag] Camera stuck - attempting recovery ($attempts/$MAX_CAMERA_RECOVERY_ATTEMPTS)",
                )
            }
            // With a cap of 3, the unrecovered callback fires on the third attempt, before that
            // last restart runs.
            if (attempts == MAX_CAMERA_RECOVERY_ATTEMPTS) {
                onStallUnrecovered(attempts)
            }
            onTearDownPreview()
            delay(CAMERA_RESTART_DELAY_MS)
            onRestartPreview()
            // After the final restart the loop exits without waiting, so only the second effect
            // notices a later frame.
            if (attempts >= MAX_CAMERA_RECOVERY_ATTEMPTS) return@LaunchedEffect
            delay(CAMERA_INIT_TIMEOUT_MS)
        }
    }

    LaunchedEffect(firstFrameReceived, key2) {
        // A nonzero count limits the report to frames that came after a restart, and the flag
        // keeps it to once per key2.
        if (firstFrameReceived && attempts != 0 && !hasReportedRecovery) {
            hasReportedRecovery = true
            onRecoveredAfterStall(attempts)
        }
    }
}
