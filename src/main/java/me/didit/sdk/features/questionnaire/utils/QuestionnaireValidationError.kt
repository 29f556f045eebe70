package me.didit.sdk.features.questionnaire.utils

import android.content.Context
import me.didit.sdk.R

/** Why an answer does not pass; [fieldName] is the question's title. */
sealed class QuestionnaireValidationError {
    abstract val fieldName: String

    /** A required question has no answer. */
    data class Required(override val fieldName: String) : QuestionnaireValidationError()

    /** A picked choice asks for details, and none were given. */
    data class MissingAdditionalText(override val fieldName: String) : QuestionnaireValidationError()

    /** The answer is not in the form the question takes. */
    data class InvalidFormat(override val fieldName: String) : QuestionnaireValidationError()

    data class InvalidEmail(override val fieldName: String) : QuestionnaireValidationError()

    data class InvalidPhone(override val fieldName: String) : QuestionnaireValidationError()

    /** An address misses its street, city or country. */
    data class InvalidAddress(override val fieldName: String) : QuestionnaireValidationError()

    /** The text shown under the field. */
    fun getMessage(context: Context): String = context.getString(
        when (this) {
            is Required -> R.string.didit_questionnaire_validation_required
            is MissingAdditionalText -> R.string.didit_questionnaire_validation_missing_details
            is InvalidFormat -> R.string.didit_questionnaire_validation_invalid_format
            is InvalidEmail -> R.string.didit_questionnaire_validation_invalid_email
            is InvalidPhone -> R.string.didit_questionnaire_validation_invalid_phone
            is InvalidAddress -> R.string.didit_questionnaire_validation_invalid_address
        },
    )
}
