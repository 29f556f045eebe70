package me.didit.sdk.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

/** Requests IME focus on the hidden field, then raises the software keyboard. */
internal suspend fun CoroutineScope.OtpFocusRequest(shouldFocus: Boolean, keyboardController: SoftwareKeyboardController?, focusRequester: FocusRequester, isFocused: MutableState<Boolean>) {
    if (!shouldFocus) return
    // Retry for up to 10 frames until the field reports focus.
    repeat(10) {
        // Requesting focus before the requester is attached throws, so early frames are ignored
        // and retried.
        runCatching { focusRequester.requestFocus() }
        // isFocused is set by the field's focus callback; the keyboard is raised only once focus
        // is confirmed. If focus never arrives within 10 frames, it stays hidden.
        if (isFocused.value) {
            keyboardController?.show()
            return
        }
        // Waits one frame so the focus change can propagate before the next check.
        withFrameNanos { }
    }
}
