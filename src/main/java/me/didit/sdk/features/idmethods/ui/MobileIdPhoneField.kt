/*
 * Binds a phone-number input to state that the caller owns, so the caller reads the number and can
 * move focus onto the field.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import me.didit.sdk.R
import me.didit.sdk.ui.components.LabeledField

/** Phone number field of the Mobile-ID flow; input is capped at 20 characters. */
@Composable
internal fun MobileIdPhoneField(
    phoneNumber: MutableState<String>,
    submit: () -> Unit,
    phoneFocus: FocusRequester,
) {
    // Input longer than 20 characters, pasted text included, is silently cut to its first 20. The
    // IME action calls submit directly.
    LabeledField(
        label = stringResource(R.string.didit_phone_placeholder),
        value = phoneNumber.value,
        onValueChange = { phoneNumber.value = it.take(20) },
        keyboardType = KeyboardType.Phone,
        onImeAction = submit,
        focusRequester = phoneFocus,
    )
}
