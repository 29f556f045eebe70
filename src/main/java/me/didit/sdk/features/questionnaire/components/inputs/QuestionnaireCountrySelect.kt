@file:JvmName("QuestionnaireCountrySelectCall")

package me.didit.sdk.features.questionnaire.components.inputs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import me.didit.sdk.models.session.QuestionnaireQuestion

/**
 * Kotlin callers' form of the questionnaire country picker: hands on to the first commit's
 * compiled form, QuestionnaireCountrySelectKt.java (which is built). A trigger row with the
 * selected country's flag and name (an empty [selectedCountryCode] means none); tapping it opens a
 * bottom sheet with a search field and every ISO country sorted by name, the selected country
 * first. Picking one reports its alpha-2 code to [onCountryChange] and closes the sheet. A null
 * [title] falls back to the question's title, and a blank one to the default sheet title.
 */
@Composable
fun QuestionnaireCountrySelect(
    question: QuestionnaireQuestion,
    selectedCountryCode: String,
    onCountryChange: (String) -> Unit,
    title: String? = null,
) {
    QuestionnaireCountrySelectKt.QuestionnaireCountrySelect(
        question, selectedCountryCode, onCountryChange, title, currentComposer, 0, if (title == null) 8 else 0,
    )
}
