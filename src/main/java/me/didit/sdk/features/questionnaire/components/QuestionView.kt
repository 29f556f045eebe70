/*
 * Renders one questionnaire question and writes the user's edits back to the coordinator.
 * QuestionView reads the coordinator's answer map, takes this question's stored answer, and
 * branches on the question type to pick an input component. It passes that component the answer
 * narrowed to the variant the type expects, with a blank default when nothing of that variant is
 * stored. Each edit goes through a private helper that wraps the raw value in the matching
 * QuestionnaireAnswerValue variant and stores it under the question's uuid, so the next emission
 * of the answers flow redraws the input.
 */
package me.didit.sdk.features.questionnaire.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import me.didit.sdk.core.utils.GeolocationManager
import me.didit.sdk.features.questionnaire.QuestionnaireCoordinator
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireAddressInput
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireConsentKt
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireCountrySelect
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDatePickerKt
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireDropdown
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireFileUpload
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireHeading
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireMultipleChoice
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireNumberInput
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnairePhoneInput
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireSeparator
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireSingleChoiceKt
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireTextAreaKt
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireTextField
import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireTimePicker
import me.didit.sdk.models.session.AddressData
import me.didit.sdk.models.session.PhoneNumberData
import me.didit.sdk.models.session.QuestionType
import me.didit.sdk.models.session.QuestionnaireAnswerValue
import me.didit.sdk.models.session.QuestionnaireFileInfo
import me.didit.sdk.models.session.QuestionnaireQuestion
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Dispatcher composable that routes to the correct input type.
 */
@Composable
internal fun QuestionView(
    question: QuestionnaireQuestion,
    coordinator: QuestionnaireCoordinator,
    description: String? = null,
    showLabel: Boolean = true,
) {
    // Collecting the flow as state makes this composable recompose each time the coordinator
    // publishes a new answer map.
    val answers by coordinator.answers.collectAsState()
    // A question with no stored answer is treated as Empty, so every safe cast below fails and its
    // branch falls back to its blank default.
    val currentAnswer = answers[question.uuid] ?: QuestionnaireAnswerValue.Empty
    // The coordinator decides whether the question is required; the flag drives the label's
    // asterisk and is also passed to the consent input.
    val isRequired = coordinator.isQuestionRequired(question)
    // True only when the description is non-null and non-blank-length; an empty string counts as
    // no description.
    val hasDescription = !description.isNullOrEmpty()

    // Paragraph questions get only 2dp of vertical padding, while every other type gets the
    // standard medium spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = if (question.type == QuestionType.PARAGRAPH) 2.dp else DiditDimensions.spacingMD)
    ) {
        // Question label with optional * mandatory indicator
        if (showLabel && shouldShowLabel(question.type)) {
            val labelText = buildAnnotatedString {
                // The title is uppercased with the device's default locale, so the label's letters
                // can differ between locales.
                append(question.title.uppercase(Locale.getDefault()))
                if (isRequired) {
                    // The asterisk is drawn in the same fixed color as the description text at the
                    // bottom.
                    withStyle(SpanStyle(color = Color(0xFFEF4444))) {
                        append(" *")
                    }
                }
            }
            Text(
                text = labelText,
                style = FlowType.small,
                color = ThemeManager.surface1,
                modifier = Modifier.padding(start = 8.dp),
            )
            Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
        }

        when (question.type) {
            QuestionType.SHORT_TEXT,
            QuestionType.EMAIL -> {
                // Short text and email share one text field; a stored answer of any variant other
                // than Text shows as an empty field.
                val text = (currentAnswer as? QuestionnaireAnswerValue.Text)?.value ?: ""
                QuestionnaireTextField(
                    question = question,
                    text = text,
                    onTextChanged = { updateTextFieldAnswer(coordinator, question, it) },
                    hasDescription = hasDescription,
                )
            }

            QuestionType.LONG_TEXT -> {
                val text = (currentAnswer as? QuestionnaireAnswerValue.Text)?.value ?: ""
                // The lambda casts the new value to String before storing it as a Text answer.
                QuestionnaireTextAreaKt.QuestionnaireTextArea(
                    question, text,
                    { updateTextAreaAnswer(coordinator, question, it as String) },
                    hasDescription, currentComposer, 0, 0,
                )
            }

            // A paragraph has no label (see shouldShowLabel) and shows its title as body text
            // instead; it reads and writes no answer.
            QuestionType.PARAGRAPH -> {
                Text(
                    text = question.title,
                    color = ThemeManager.secondary,
                    style = FlowType.lede,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            QuestionType.NUMBER -> {
                // Stays null when nothing numeric is stored, so the number input is handed no
                // value rather than zero.
                val number = (currentAnswer as? QuestionnaireAnswerValue.Number)?.value
                QuestionnaireNumberInput(
                    question = question,
                    value = number,
                    onValueChanged = { updateNumberAnswer(coordinator, question, it) },
                    hasDescription = hasDescription,
                )
            }

            QuestionType.SINGLE_CHOICE -> {
                // The callbacks capture this choice from the current composition, so each update
                // keeps the half of the answer it does not change.
                val choice = currentAnswer as? QuestionnaireAnswerValue.SingleChoice
                QuestionnaireSingleChoiceKt.QuestionnaireSingleChoice(
                    question, choice?.value ?: "", choice?.extraText ?: "",
                    { updateSingleChoiceValue(coordinator, question, choice, it as String) },
                    { updateSingleChoiceExtraText(coordinator, question, choice, it as String) },
                    currentComposer, 0,
                )
            }

            // Same pattern as single choice: a missing answer becomes no selected values and empty
            // extra text.
            QuestionType.MULTIPLE_CHOICE -> {
                val choice = currentAnswer as? QuestionnaireAnswerValue.MultipleChoice
                QuestionnaireMultipleChoice(
                    question = question,
                    selectedValues = choice?.values ?: emptyList(),
                    extraText = choice?.extraText ?: "",
                    onSelectionChanged = { updateMultipleChoiceValues(coordinator, question, choice, it) },
                    onExtraTextChanged = { updateMultipleChoiceExtraText(coordinator, question, choice, it) },
                )
            }

            // Dropdown answers use the SingleChoice variant, so a dropdown and a single-choice
            // question store the same shape.
            QuestionType.DROPDOWN -> {
                val choice = currentAnswer as? QuestionnaireAnswerValue.SingleChoice
                QuestionnaireDropdown(
                    question, choice?.value ?: "", choice?.extraText ?: "",
                    { updateDropdownValue(coordinator, question, choice, it) },
                    { updateDropdownExtraText(coordinator, question, choice, it) },
                )
            }

            // Heading and section header share one component and, like the separator below, read
            // no answer.
            QuestionType.HEADING,
            QuestionType.SECTION_HEADER -> {
                QuestionnaireHeading(question = question)
            }

            QuestionType.SEPARATOR -> {
                QuestionnaireSeparator()
            }

            QuestionType.CONSENT -> {
                // An unanswered consent shows unchecked; the required flag goes to the input
                // because the label above is suppressed for consent.
                val isChecked = (currentAnswer as? QuestionnaireAnswerValue.BooleanValue)?.value ?: false
                QuestionnaireConsentKt.QuestionnaireConsent(
                    question, isChecked, isRequired,
                    { updateConsentAnswer(coordinator, question, it as Boolean) },
                    currentComposer, 0,
                )
            }

            QuestionType.PHONE -> {
                // The detected country only shapes the initial phone value when no Phone answer is
                // stored; once an answer exists, it wins over any later detection.
                val detectedCountry by GeolocationManager.detectedCountry.collectAsState()
                val phoneValue = (currentAnswer as? QuestionnaireAnswerValue.Phone)?.value
                    ?: PhoneNumberData.initial(detectedCountry)
                QuestionnairePhoneInput(
                    question = question,
                    phoneData = phoneValue,
                    onPhoneChanged = { updatePhoneAnswer(coordinator, question, it) },
                )
            }

            QuestionType.TIME -> {
                val text = (currentAnswer as? QuestionnaireAnswerValue.Text)?.value ?: ""
                QuestionnaireTimePicker(
                    question = question,
                    text = text,
                    onTextChanged = { updateTextAnswer(coordinator, question, it) },
                )
            }

            QuestionType.DATE_PICKER -> {
                val text = (currentAnswer as? QuestionnaireAnswerValue.Text)?.value ?: ""
                QuestionnaireDatePickerKt.QuestionnaireDatePicker(
                    question, text,
                    { updateDatePickerAnswer(coordinator, question, it as String) },
                    currentComposer, 0,
                )
            }

            QuestionType.COUNTRY -> {
                // Read as state, so a change in the detected country recomposes this branch and
                // restarts the effect below.
                val detectedCountry by GeolocationManager.detectedCountry.collectAsState()

                // Hand the detected country to the coordinator for this question
                LaunchedEffect(question.uuid, detectedCountry) {
                    // The effect is keyed on both the uuid and the detected country, so it runs
                    // again whenever either changes; what it does with the country is up to the
                    // coordinator.
                    coordinator.applyDetectedCountry(question.uuid, detectedCountry)
                }

                // The country is stored as a plain Text answer, matching what updateCountryAnswer
                // writes.
                val text = (currentAnswer as? QuestionnaireAnswerValue.Text)?.value ?: ""
                QuestionnaireCountrySelect(
                    question, text,
                    { updateCountryAnswer(coordinator, question, it) },
                )
            }

            QuestionType.ADDRESS -> {
                // With no Address answer, the input starts from AddressData.EMPTY.
                val addressValue = (currentAnswer as? QuestionnaireAnswerValue.Address)?.value
                    ?: AddressData.EMPTY
                QuestionnaireAddressInput(
                    question = question,
                    addressData = addressValue,
                    onAddressChanged = { updateAddressAnswer(coordinator, question, it) },
                )
            }

            // Image and generic file uploads share one component and both store a Files list.
            QuestionType.IMAGE,
            QuestionType.FILE_UPLOAD -> {
                val files = (currentAnswer as? QuestionnaireAnswerValue.Files)?.value ?: emptyList()
                QuestionnaireFileUpload(
                    question = question,
                    files = files,
                    onFilesChange = { updateFileAnswer(coordinator, question, it) },
                )
            }
        }

        // Description text
        if (hasDescription) {
            // hasDescription already rules out null here; the elvis default exists only because a
            // separate Boolean does not smart-cast description.
            Text(
                text = description ?: "",
                fontSize = 12.sp,
                color = Color(0xFFEF4444),
                modifier = Modifier.padding(start = 8.dp, top = 4.dp),
            )
        }
    }
}

/**
 * Returns false for layout-only types and for consent; every other type gets the uppercased title
 * label.
 */
private fun shouldShowLabel(type: QuestionType): Boolean {
    return when (type) {
        QuestionType.HEADING,
        QuestionType.SECTION_HEADER,
        QuestionType.PARAGRAPH,
        QuestionType.SEPARATOR -> false
        // Consent is left unlabeled here; its required flag is handed to the consent input
        // instead.
        QuestionType.CONSENT -> false
        else -> true
    }
}

// ────────────────────────────────────────────────────────────────────
// Answer update helpers
// ────────────────────────────────────────────────────────────────────

private fun updateTextFieldAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, value: String) {
    // Stores the string as Text even when it is empty, so clearing the field leaves a Text("")
    // answer, not Empty.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Text(value))
}

private fun updateTextAreaAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, value: String) {
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Text(value))
}

private fun updateNumberAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, value: Double?) {
    // A null from the number input clears the answer to Empty instead of storing a number.
    if (value != null) {
        coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Number(value))
    } else {
        coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Empty)
    }
}

private fun updateSingleChoiceValue(
    coordinator: QuestionnaireCoordinator,
    question: QuestionnaireQuestion,
    current: QuestionnaireAnswerValue.SingleChoice?,
    value: String,
) {
    // Keeps the extra text already stored, e.g. SingleChoice("a", "note") plus a pick of "b"
    // becomes SingleChoice("b", "note").
    coordinator.updateAnswer(
        question.uuid,
        QuestionnaireAnswerValue.SingleChoice(
            value = value,
            extraText = current?.extraText,
        ),
    )
}

private fun updateSingleChoiceExtraText(
    coordinator: QuestionnaireCoordinator,
    question: QuestionnaireQuestion,
    current: QuestionnaireAnswerValue.SingleChoice?,
    extraText: String,
) {
    // With no choice yet, value falls back to "". Empty extra text is stored as null, so typing
    // "x" then deleting it yields extraText null, not "".
    coordinator.updateAnswer(
        question.uuid,
        QuestionnaireAnswerValue.SingleChoice(
            value = current?.value ?: "",
            extraText = if (extraText.isNotEmpty()) extraText else null,
        ),
    )
}

private fun updateMultipleChoiceValues(
    coordinator: QuestionnaireCoordinator,
    question: QuestionnaireQuestion,
    current: QuestionnaireAnswerValue.MultipleChoice?,
    values: List<String>,
) {
    // Replaces the whole selection list with the one from the input while carrying over any stored
    // extra text.
    coordinator.updateAnswer(
        question.uuid,
        QuestionnaireAnswerValue.MultipleChoice(
            values = values,
            extraText = current?.extraText,
        ),
    )
}

private fun updateMultipleChoiceExtraText(
    coordinator: QuestionnaireCoordinator,
    question: QuestionnaireQuestion,
    current: QuestionnaireAnswerValue.MultipleChoice?,
    extraText: String,
) {
    // Keeps the current selections, or an empty list if none are stored, and stores empty extra
    // text as null.
    coordinator.updateAnswer(
        question.uuid,
        QuestionnaireAnswerValue.MultipleChoice(
            values = current?.values ?: emptyList(),
            extraText = if (extraText.isNotEmpty()) extraText else null,
        ),
    )
}

private fun updateDropdownValue(
    coordinator: QuestionnaireCoordinator,
    question: QuestionnaireQuestion,
    current: QuestionnaireAnswerValue.SingleChoice?,
    value: String,
) {
    // Same merge as updateSingleChoiceValue: the new value with the previously stored extra text.
    coordinator.updateAnswer(
        question.uuid,
        QuestionnaireAnswerValue.SingleChoice(
            value = value,
            extraText = current?.extraText,
        ),
    )
}

private fun updateDropdownExtraText(
    coordinator: QuestionnaireCoordinator,
    question: QuestionnaireQuestion,
    current: QuestionnaireAnswerValue.SingleChoice?,
    extraText: String,
) {
    // Same as updateSingleChoiceExtraText: value defaults to "" and empty extra text becomes null.
    coordinator.updateAnswer(
        question.uuid,
        QuestionnaireAnswerValue.SingleChoice(
            value = current?.value ?: "",
            extraText = if (extraText.isNotEmpty()) extraText else null,
        ),
    )
}

private fun updateConsentAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, value: Boolean) {
    // A consent answer is stored as BooleanValue, so unchecking writes false rather than clearing
    // the answer.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.BooleanValue(value))
}

private fun updatePhoneAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, data: PhoneNumberData) {
    // Stores the whole PhoneNumberData from the input; after the first edit the detected-country
    // default no longer applies.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Phone(data))
}

private fun updateTextAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, value: String) {
    // The time picker's value is stored as plain Text, the same variant the TIME branch reads
    // back.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Text(value))
}

private fun updateDatePickerAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, value: String) {
    // Date values are stored as Text strings, read back by the DATE_PICKER branch with the same
    // cast.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Text(value))
}

private fun updateCountryAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, value: String) {
    // The selected country is stored as Text; the COUNTRY branch's effect can still hand a newly
    // detected country to the coordinator afterward.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Text(value))
}

private fun updateAddressAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, data: AddressData) {
    // Stores the full AddressData from the input, replacing any earlier address.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Address(data))
}

private fun updateFileAnswer(coordinator: QuestionnaireCoordinator, question: QuestionnaireQuestion, files: List<QuestionnaireFileInfo>) {
    // Stores the complete file list from the upload component, so an empty list is stored as
    // Files(emptyList()), not Empty.
    coordinator.updateAnswer(question.uuid, QuestionnaireAnswerValue.Files(files))
}
