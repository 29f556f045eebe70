/*
 * Places an invisible single-line text field over the whole parent box so it receives keyboard,
 * paste and autofill input while the digit boxes draw the code. Each edit is passed through
 * applyOtpEdit; a changed code goes to acceptInput, and an edit that leaves the code unchanged but
 * differs from it increments resetNonce. Focus changes update the shared isFocused flag, hide the
 * paste menu on blur and start or cancel autofill for the node.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/** Wires hidden text-field semantics, focus behavior, autofill notifications, and masking. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun OtpFieldContent(masked: Boolean, alphanumeric: Boolean, smsAutofill: Boolean, boxScope: BoxScope, accessibilityLabel: String?, focusRequester: FocusRequester, hidePasteMenu: () -> Unit, autofill: Autofill?, autofillNode: AutofillNode?, fieldValue: TextFieldValue, code: String, codeLength: Int, acceptInput: (String) -> Unit, locked: Boolean, isFocused: MutableState<Boolean>, resetNonce: MutableIntState) {
    // Text and cursor are transparent so only the separately drawn boxes are seen.
    val textStyle = TextStyle(color = Color.Transparent)
    val cursorBrush = SolidColor(Color.Transparent)
    val capitalization = if (alphanumeric) KeyboardCapitalization.Characters else KeyboardCapitalization.None
    // Alphanumeric wins over smsAutofill, so alphanumeric with smsAutofill still gets an ASCII
    // keyboard; numeric with smsAutofill gets Number, otherwise NumberPassword.
    val keyboardType = when {
        alphanumeric -> KeyboardType.Ascii
        smsAutofill -> KeyboardType.Number
        else -> KeyboardType.NumberPassword
    }
    val transform = if (masked) PasswordVisualTransformation() else VisualTransformation.None
    // matchParentSize needs the BoxScope receiver, which is why boxScope is passed in; the field
    // then covers the whole box so a tap anywhere on it lands on the field.
    val fieldModifier = with(boxScope) { Modifier.matchParentSize() }.testTag("OTP_CODE_FIELD")
        .then(accessibilityLabel?.let { Modifier.semantics { contentDescription = it } } ?: Modifier)
        .focusRequester(focusRequester)
        .onFocusChanged {
            // This flag is what lets the digit row mark the active box.
            isFocused.value = it.isFocused
            // Dismiss the paste menu whenever the field loses focus.
            if (!it.isFocused) hidePasteMenu()
            // Report focus changes to the autofill service once the node has been positioned.
            if (autofill != null && autofillNode != null && autofillNode.boundingBox != null) {
                if (it.isFocused) autofill.requestAutofillForNode(autofillNode)
                else autofill.cancelAutofillForNode(autofillNode)
            }
        }
    // Locked makes the field read-only, so the keyboard can still show but no edits arrive. When
    // an edit is rejected, for example the same code comes back though the typed text differs, the
    // nonce bump is the only signal that the field's text and code have diverged.
    BasicTextField(
        value = fieldValue,
        onValueChange = { fresh ->
            val updated = applyOtpEdit(code, fresh.text, codeLength, alphanumeric)
            if (updated != code) acceptInput(updated)
            else if (fresh.text != code) resetNonce.intValue++
        },
        modifier = fieldModifier,
        readOnly = locked,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(capitalization = capitalization, keyboardType = keyboardType),
        singleLine = true,
        visualTransformation = transform,
        cursorBrush = cursorBrush,
    )
}
