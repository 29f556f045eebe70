package me.didit.sdk.features.idmethods

import me.didit.sdk.models.session.LookupRequestField

/** Checks the ID lookup form against the formats its fields declare. */
object IdLookupValidators {

    /** The fields the form shows: those with a key, each key once, in the order sent. */
    fun formFields(fields: List<LookupRequestField>): List<LookupRequestField> =
        fields.filter { it.key.isNotBlank() }.distinctBy { it.key }

    /** The first rule [value] breaks for [field], or null when it passes. Length counts the trimmed value. */
    fun validateField(field: LookupRequestField, value: String?): FieldValidationError? {
        val text = value?.trim().orEmpty()
        if (text.isEmpty()) return FieldValidationError(FieldValidationErrorKey.REQUIRED)
        if (field.options.isNotEmpty()) {
            return if (text in field.options) null else FieldValidationError(FieldValidationErrorKey.INVALID_OPTION)
        }
        val format = field.format ?: return null
        val length = text.length
        if (format.digitsOnly && !text.all { it.isDigit() }) {
            return FieldValidationError(FieldValidationErrorKey.DIGITS_ONLY)
        }
        val min = format.minLen
        val max = format.maxLen
        if (min != null && min == max && length != min) {
            val key = if (format.digitsOnly) FieldValidationErrorKey.EXACT_LENGTH_DIGITS else FieldValidationErrorKey.EXACT_LENGTH
            return FieldValidationError(key, min, length)
        }
        if (min != null && length < min) return FieldValidationError(FieldValidationErrorKey.MIN_LENGTH, min, length)
        if (max != null && length > max) return FieldValidationError(FieldValidationErrorKey.MAX_LENGTH, max, length)
        val pattern = format.regex?.let { runCatching { Regex(it) }.getOrNull() }
        if (pattern != null && !pattern.matches(text)) return FieldValidationError(FieldValidationErrorKey.INVALID_FORMAT)
        return null
    }

    /** Every field's error, keyed by field key; empty when the form can be sent. */
    fun validateLookupForm(
        fields: List<LookupRequestField>,
        values: Map<String, String>,
    ): Map<String, FieldValidationError> =
        fields.mapNotNull { field -> validateField(field, values[field.key])?.let { field.key to it } }.toMap()
}
