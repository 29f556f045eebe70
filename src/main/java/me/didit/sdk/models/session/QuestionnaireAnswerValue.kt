package me.didit.sdk.models.session

/** An answer to a questionnaire question. */
sealed class QuestionnaireAnswerValue {
    data class Text(val value: String) : QuestionnaireAnswerValue()
    data class Number(val value: Double) : QuestionnaireAnswerValue()
    data class SingleChoice(val value: String, val extraText: String? = null) : QuestionnaireAnswerValue()
    data class MultipleChoice(val values: List<String>, val extraText: String? = null) : QuestionnaireAnswerValue()
    data class BooleanValue(val value: Boolean) : QuestionnaireAnswerValue()
    data class Phone(val value: PhoneNumberData) : QuestionnaireAnswerValue()
    data class Address(val value: AddressData) : QuestionnaireAnswerValue()
    data class Files(val value: List<QuestionnaireFileInfo>) : QuestionnaireAnswerValue()
    object Empty : QuestionnaireAnswerValue()

    /** True when nothing is answered (blank text, no selection, unchecked consent, no files). */
    val isEmpty: Boolean
        get() = when (this) {
            is Text -> value.isBlank()
            is Number -> false
            is SingleChoice -> value.isBlank()
            is MultipleChoice -> values.isEmpty()
            is BooleanValue -> !value
            is Phone -> value.isEmpty
            is Address -> value.isEmpty
            is Files -> value.isEmpty()
            Empty -> true
        }

    /** The answer as one string for rule comparisons; null for lists, files and no answer. */
    fun getStringValue(): String? = when (this) {
        is Text -> value
        is Number -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        is SingleChoice -> value
        is BooleanValue -> value.toString()
        is Phone -> value.fullNumber()
        is Address -> value.formatted()
        is MultipleChoice, is Files, Empty -> null
    }

    /** The selected values of a multiple choice; empty otherwise. */
    fun getArrayValue(): List<String> = when (this) {
        is MultipleChoice -> values
        else -> emptyList()
    }
}
