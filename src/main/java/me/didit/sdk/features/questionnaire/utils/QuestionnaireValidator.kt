package me.didit.sdk.features.questionnaire.utils

import android.content.Context
import android.util.Patterns
import me.didit.sdk.features.questionnaire.FieldAnswer
import me.didit.sdk.models.session.QuestionType
import me.didit.sdk.models.session.QuestionnaireAnswerValue
import me.didit.sdk.models.session.QuestionnaireGraph
import me.didit.sdk.models.session.QuestionnaireSection

/** Checks the answers of one questionnaire section. */
object QuestionnaireValidator {

    /** Shortest national number accepted for a phone answer. */
    private const val MIN_PHONE_DIGITS = 4

    /**
     * The failures of the section's visible, answerable questions, in question order (at most one
     * per question). [answers] are keyed by question uuid; conditions read them by graph node id.
     */
    @Suppress("UNUSED_PARAMETER")
    fun validateSectionFields(
        section: QuestionnaireSection,
        answers: Map<String, QuestionnaireAnswerValue>,
        graph: QuestionnaireGraph?,
        visibleNodeIds: Set<String>?,
        context: Context,
    ): List<FieldAnswer> {
        // Rules name graph node ids, so the section's answers are also offered under their node ids.
        val byNode = answers + section.items.mapNotNull { q -> q.nodeId?.let { id -> answers[q.uuid]?.let { id to it } } }
        val failures = mutableListOf<FieldAnswer>()
        for (question in section.items) {
            if (question.type.isDisplayOnly) continue
            if (!ConditionEvaluator.isQuestionVisible(question, graph, byNode, visibleNodeIds)) continue
            val answer = answers[question.uuid] ?: QuestionnaireAnswerValue.Empty
            val required = ConditionEvaluator.isFieldRequired(question.isRequired, question.requiredIf, byNode)
            val error = when {
                answer.isEmpty -> if (required) QuestionnaireValidationError.Required(question.title) else null
                answer is QuestionnaireAnswerValue.SingleChoice ->
                    missingDetails(question.title, listOf(answer.value), answer.extraText, question.choices.filter { it.requiresTextInput }.map { it.value })
                answer is QuestionnaireAnswerValue.MultipleChoice ->
                    missingDetails(question.title, answer.values, answer.extraText, question.choices.filter { it.requiresTextInput }.map { it.value })
                question.type == QuestionType.EMAIL && answer is QuestionnaireAnswerValue.Text &&
                    !Patterns.EMAIL_ADDRESS.matcher(answer.value.trim()).matches() ->
                    QuestionnaireValidationError.InvalidEmail(question.title)
                answer is QuestionnaireAnswerValue.Phone &&
                    answer.value.number.count { it.isDigit() } < MIN_PHONE_DIGITS ->
                    QuestionnaireValidationError.InvalidPhone(question.title)
                answer is QuestionnaireAnswerValue.Address && required &&
                    (answer.value.street.isBlank() || answer.value.city.isBlank() || answer.value.country.isBlank()) ->
                    QuestionnaireValidationError.InvalidAddress(question.title)
                question.type == QuestionType.NUMBER && answer is QuestionnaireAnswerValue.Text &&
                    answer.value.trim().toDoubleOrNull() == null ->
                    QuestionnaireValidationError.InvalidFormat(question.title)
                else -> null
            }
            if (error != null) failures += FieldAnswer(question.uuid, error)
        }
        return failures
    }

    /** A picked choice that asks for details needs non-blank extra text. */
    private fun missingDetails(
        title: String,
        picked: List<String>,
        extraText: String?,
        detailChoices: List<String>,
    ): QuestionnaireValidationError? =
        if (picked.any { it in detailChoices } && extraText.isNullOrBlank()) {
            QuestionnaireValidationError.MissingAdditionalText(title)
        } else {
            null
        }
}
