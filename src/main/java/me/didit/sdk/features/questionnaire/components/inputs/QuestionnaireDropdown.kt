@file:JvmName("QuestionnaireDropdownCall")

package me.didit.sdk.features.questionnaire.components.inputs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import me.didit.sdk.models.session.QuestionnaireQuestion

/**
 * Kotlin callers' form of the questionnaire dropdown: hands on to the first commit's compiled
 * form, QuestionnaireDropdownKt.java (which is built). A field showing the chosen option's label
 * (else the question's placeholder, else the default hint) with a chevron that turns while the
 * option list is open; choosing an option reports its value and closes the list. A chosen option
 * that asks for text shows a text field for it below.
 */
@Composable
fun QuestionnaireDropdown(
    question: QuestionnaireQuestion,
    selectedValue: String,
    textFieldValue: String,
    onValueChange: (String) -> Unit,
    onTextFieldValueChange: (String) -> Unit,
) {
    QuestionnaireDropdownKt.QuestionnaireDropdown(question, selectedValue, textFieldValue, onValueChange, onTextFieldValueChange, currentComposer, 0)
}
