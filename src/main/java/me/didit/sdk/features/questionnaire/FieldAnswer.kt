package me.didit.sdk.features.questionnaire

import me.didit.sdk.features.questionnaire.utils.QuestionnaireValidationError

/** A validation failure of one field: the question uuid and what is wrong with its answer. */
data class FieldAnswer(
    val fieldId: String,
    val error: QuestionnaireValidationError,
)
