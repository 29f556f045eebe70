package me.didit.sdk.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.TextToolbar

/**
 * Shows the platform paste menu over the digit row on long press. It does nothing more when input
 * is locked or the clipboard holds no text.
 */
private fun handlePasteRequest(
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    clipboard: ClipboardManager,
    platformToolbar: TextToolbar,
    currentLocked: State<Boolean>,
    pasteMenuShown: MutableState<Boolean>,
    rowBounds: MutableState<Rect>,
    acceptInput: (String) -> Unit,
    codeLength: Int,
    alphanumeric: Boolean,
    currentCode: State<String>
) {
    // Focus is requested first, even when locked or when nothing can be pasted.
    focusRequester.requestFocus()
    if (!currentLocked.value) {
        if (clipboard.hasText()) {
            // Marks the menu as open before the toolbar is shown.
            pasteMenuShown.value = true
            // The clipboard is read again when Paste is chosen, and null text becomes empty. The
            // text is appended to the current code, and applyOtpEdit receives both the old and the
            // appended value.
            platformToolbar.showMenu(
                rect = rowBounds.value,
                onCopyRequested = null,
                onPasteRequested = {
                    val pastedText = clipboard.getText()?.text.orEmpty()
                    acceptInput(
                        applyOtpEdit(currentCode.value, currentCode.value + pastedText, codeLength, alphanumeric)
                    )
                },
                onCutRequested = null,
                onSelectAllRequested = null,
            )
        }
    }
}

// Long press offers the paste menu; a tap hides it, focuses the field and shows the keyboard.
private suspend fun pasteMenuEffect(
    scope: PointerInputScope,
    focusRequester: androidx.compose.ui.focus.FocusRequester,
    clipboard: ClipboardManager,
    platformToolbar: TextToolbar,
    currentLocked: State<Boolean>,
    pasteMenuShown: MutableState<Boolean>,
    rowBounds: MutableState<Rect>,
    acceptInput: (String) -> Unit,
    codeLength: Int,
    alphanumeric: Boolean,
    currentCode: State<String>,
    hidePasteMenu: () -> Unit,
    keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
) = scope.detectTapGestures(
    onDoubleTap = null,
    onLongPress = {
        handlePasteRequest(
            focusRequester,
            clipboard,
            platformToolbar,
            currentLocked,
            pasteMenuShown,
            rowBounds,
            acceptInput,
            codeLength,
            alphanumeric,
            currentCode,
        )
    },
    onTap = {
        hidePasteMenu()
        focusRequester.requestFocus()
        keyboardController?.show()
    },
)
