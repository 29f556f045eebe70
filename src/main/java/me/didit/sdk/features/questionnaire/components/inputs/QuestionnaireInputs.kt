package me.didit.sdk.features.questionnaire.components.inputs

import android.app.TimePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.R
import me.didit.sdk.models.session.AddressData
import me.didit.sdk.models.session.PhoneNumberData
import me.didit.sdk.models.session.QuestionType
import me.didit.sdk.models.session.QuestionnaireQuestion
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/** Red outline of inputs whose question shows an error message below them. */
private val ERROR_RED = Color(0xFFEF4444)

@Composable
private fun QuestionnaireOutlinedField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String?,
    isError: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder?.let { { Text(it, style = FlowType.lede, color = ThemeManager.placeholder) } },
        textStyle = FlowType.lede.copy(color = ThemeManager.pillText),
        singleLine = true,
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/** Short text and email questions: one line; [hasDescription] marks the field as in error. */
@Composable
fun QuestionnaireTextField(
    question: QuestionnaireQuestion,
    text: String,
    onTextChanged: (String) -> Unit,
    hasDescription: Boolean = false,
) {
    QuestionnaireOutlinedField(
        text,
        onTextChanged,
        question.placeholder,
        isError = hasDescription,
        keyboardType = if (question.type == QuestionType.EMAIL) KeyboardType.Email else KeyboardType.Text,
    )
}

/**
 * Number questions. The typed text is kept as typed; [onValueChanged] gets its number, or null
 * while it is empty or not a number.
 */
@Composable
fun QuestionnaireNumberInput(
    question: QuestionnaireQuestion,
    value: Double?,
    onValueChanged: (Double?) -> Unit,
    hasDescription: Boolean = false,
) {
    // Whole numbers show without a decimal part: 3.0 reads "3".
    var typed by remember(question.uuid) {
        mutableStateOf(value?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() } ?: "")
    }
    QuestionnaireOutlinedField(
        typed,
        { input ->
            typed = input
            onValueChanged(input.replace(',', '.').toDoubleOrNull())
        },
        question.placeholder,
        isError = hasDescription,
        keyboardType = KeyboardType.Decimal,
    )
}

/** Multiple-choice questions: a checkbox row per choice; a chosen choice that asks for text shows a field. */
@Composable
fun QuestionnaireMultipleChoice(
    question: QuestionnaireQuestion,
    selectedValues: List<String>,
    extraText: String,
    onSelectionChanged: (List<String>) -> Unit,
    onExtraTextChanged: (String) -> Unit,
) {
    val colors = FlowColors.current
    Column(verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM)) {
        question.choices.forEach { choice ->
            val checked = choice.value in selectedValues
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        onSelectionChanged(if (checked) selectedValues - choice.value else selectedValues + choice.value)
                    }
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CheckboxIndicator(checked, 20.dp, 4.dp, colors.accent)
                Text(choice.label, style = FlowType.lede, color = colors.heading)
            }
            if (checked && choice.requiresTextInput) {
                QuestionnaireOutlinedField(extraText, onExtraTextChanged, question.placeholder)
            }
        }
    }
}

/** Heading and section-header items: the title as a heading. */
@Composable
fun QuestionnaireHeading(question: QuestionnaireQuestion) {
    Text(
        question.title,
        style = if (question.type == QuestionType.SECTION_HEADER) FlowType.title else FlowType.sheetTitle,
        color = FlowColors.current.heading,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** Separator items: a thin line. */
@Composable
fun QuestionnaireSeparator() {
    HorizontalDivider(Modifier.padding(vertical = DiditDimensions.spacingSM), color = FlowColors.current.line)
}

/** Phone questions: the calling code, then the number. */
@Composable
fun QuestionnairePhoneInput(
    question: QuestionnaireQuestion,
    phoneData: PhoneNumberData,
    onPhoneChanged: (PhoneNumberData) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM), verticalAlignment = Alignment.CenterVertically) {
        QuestionnaireOutlinedField(
            "+" + phoneData.callingCode,
            { code -> onPhoneChanged(phoneData.copy(callingCode = code.filter { it.isDigit() })) },
            null,
            keyboardType = KeyboardType.Phone,
            modifier = Modifier.width(96.dp),
        )
        QuestionnaireOutlinedField(
            phoneData.number,
            { number -> onPhoneChanged(phoneData.copy(number = number)) },
            question.placeholder,
            keyboardType = KeyboardType.Phone,
            modifier = Modifier.weight(1f),
        )
    }
}

/** Time questions: tapping opens the system time picker; the answer is "HH:mm". */
@Composable
fun QuestionnaireTimePicker(
    question: QuestionnaireQuestion,
    text: String,
    onTextChanged: (String) -> Unit,
) {
    val context = LocalContext.current
    val parts = text.split(":").mapNotNull { it.toIntOrNull() }
    Text(
        text.ifEmpty { question.placeholder ?: stringResource(R.string.didit_questionnaire_placeholder_time) },
        style = FlowType.lede,
        color = if (text.isEmpty()) ThemeManager.placeholder else ThemeManager.pillText,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                TimePickerDialog(
                    context,
                    { _, hour, minute -> onTextChanged(String.format(Locale.US, "%02d:%02d", hour, minute)) },
                    parts.getOrElse(0) { 12 },
                    parts.getOrElse(1) { 0 },
                    true,
                ).show()
            }
            .padding(vertical = DiditDimensions.spacingMD),
    )
}

/** Address questions: street, city, state, postal code and country fields. */
@Composable
fun QuestionnaireAddressInput(
    question: QuestionnaireQuestion,
    addressData: AddressData,
    onAddressChanged: (AddressData) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM)) {
        QuestionnaireOutlinedField(addressData.street, { onAddressChanged(addressData.copy(street = it)) }, stringResource(R.string.didit_questionnaire_address_street))
        QuestionnaireOutlinedField(addressData.city, { onAddressChanged(addressData.copy(city = it)) }, stringResource(R.string.didit_questionnaire_address_city))
        QuestionnaireOutlinedField(addressData.state, { onAddressChanged(addressData.copy(state = it)) }, stringResource(R.string.didit_questionnaire_address_state))
        QuestionnaireOutlinedField(addressData.postalCode, { onAddressChanged(addressData.copy(postalCode = it)) }, stringResource(R.string.didit_questionnaire_address_postal_code))
        QuestionnaireOutlinedField(addressData.country, { onAddressChanged(addressData.copy(country = it)) }, stringResource(R.string.didit_questionnaire_address_country))
    }
}
