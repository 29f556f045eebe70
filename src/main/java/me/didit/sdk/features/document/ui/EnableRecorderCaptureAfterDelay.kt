/*
 * After a cancellable three-second delay, sets recorderAllowsCapture to true; cancelling first
 * leaves it unchanged.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun enableRecorderCaptureAfterDelay(
    recorderAllowsCapture: MutableState<Boolean>
) {
    delay(3000)
    recorderAllowsCapture.value = true
}
