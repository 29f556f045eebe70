@file:JvmName("LabeledFieldKt")

package me.didit.sdk.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * A text field under its [label], with the [error] (or else the [note], then the [hint]) below it.
 * [placeholder] shows while the value is empty. [isPassword] hides the characters. The keyboard's
 * [imeAction] key runs [onDone] for Done and [onImeAction] otherwise. With [onClick] the field is
 * read-only and a tap runs it (pickers), with the [trailingIcon] drawable at its end.
 */
@JvmName("LabeledField_hM6hS2M")
@Composable
fun LabeledField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    error: String? = null,
    note: String? = null,
    hint: String? = null,
    placeholder: String? = null,
    isPassword: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    imeAction: ImeAction = ImeAction.Default,
    onImeAction: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    @DrawableRes trailingIcon: Int? = null,
    focusRequester: FocusRequester? = null,
    visualTransformation: VisualTransformation? = null,
) {
    val colors = FlowColors.current
    val interaction = remember { MutableInteractionSource() }
    if (onClick != null) {
        LaunchedEffect(interaction, onClick) {
            interaction.interactions.collect { if (it is PressInteraction.Release) onClick() }
        }
    }
    val runAction: () -> Unit = { (if (imeAction == ImeAction.Done) onDone ?: onImeAction else onImeAction ?: onDone)?.invoke() }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, style = FlowType.label, color = colors.heading)
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().let { m -> focusRequester?.let { m.focusRequester(it) } ?: m },
            readOnly = onClick != null,
            textStyle = FlowType.input.copy(color = colors.text),
            placeholder = placeholder?.let { { Text(it, style = FlowType.input, color = colors.textFaint) } },
            trailingIcon = trailingIcon?.let {
                { Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(18.dp), tint = colors.textSubtle) }
            },
            isError = error != null,
            visualTransformation = visualTransformation
                ?: if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(
                onDone = { runAction() },
                onNext = { runAction() },
                onGo = { runAction() },
                onSearch = { runAction() },
                onSend = { runAction() },
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            interactionSource = interaction,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colors.accent,
                unfocusedBorderColor = colors.fieldLine,
                errorBorderColor = colors.danger,
                cursorColor = colors.accent,
            ),
        )
        FieldFootnote(error, note, hint)
    }
}

/** Below a field: the error in the danger colour, else the note, else the hint. */
@Composable
private fun FieldFootnote(error: String?, note: String?, hint: String?) {
    val colors = FlowColors.current
    when {
        error != null -> Text(error, style = FlowType.caption, color = colors.dangerText)
        note != null -> Text(note, style = FlowType.caption, color = colors.review)
        hint != null -> Text(hint, style = FlowType.caption, color = colors.textSubtle)
    }
}

/**
 * A date field: shows the ISO [value] (yyyy-MM-dd) formatted for the locale and, on a tap, opens the
 * date picker, handing the picked ISO date to [onValueChange].
 */
@Composable
fun IsoDateField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    error: String? = null,
    note: String? = null,
    hint: String? = null,
) {
    val context = LocalContext.current
    LabeledField(
        label = label,
        value = if (value.isBlank()) "" else IsoDatePickerKt.formatIsoDate(value),
        onValueChange = {},
        error = error,
        note = note,
        hint = hint,
        onClick = { IsoDatePickerKt.showIsoDatePicker(context, value, onValueChange) },
        trailingIcon = me.didit.sdk.R.drawable.didit_ic_vf_chevron_down,
    )
}

/**
 * A field choosing one of [choices] (stored value to shown label): shows the label of [value] and,
 * on a tap, a menu of the choices; picking one hands its value to [onValueChange] and closes it.
 */
@Composable
fun ChoiceField(
    label: String,
    value: String,
    choices: List<Pair<String, String>>,
    onValueChange: (String) -> Unit,
    error: String? = null,
    note: String? = null,
    hint: String? = null,
) {
    var expanded by remember { mutableStateOf(false) }
    val shown = choices.firstOrNull { it.first == value }?.second ?: value
    Box {
        LabeledField(
            label = label,
            value = shown,
            onValueChange = {},
            error = error,
            note = note,
            hint = hint,
            onClick = { expanded = true },
            trailingIcon = me.didit.sdk.R.drawable.didit_ic_vf_chevron_down,
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            choices.forEach { (choiceValue, choiceLabel) ->
                DropdownMenuItem(
                    text = { Text(choiceLabel, style = FlowType.body) },
                    onClick = {
                        onValueChange(choiceValue)
                        expanded = false
                    },
                )
            }
        }
    }
}
