/*
 * Resolves display text for ID lookup form fields in layers: per-country copy first, then generic
 * string resources keyed by field key, then the text the field itself carries. Every lookup goes
 * through field.key, and country tables also use an upper-cased country code. Choice fields (those
 * with options) and date fields get no hint, example or placeholder. placeholder() joins example()
 * and formatHint(), and errorMessage() turns each validation error key into a formatted string
 * resource.
 */
package me.didit.sdk.features.idmethods

import android.content.Context
import me.didit.sdk.R
import me.didit.sdk.models.session.LookupRequestField
import java.util.Locale

/**
 * Produces localized labels, hints, examples, placeholders and validation error text for
 * [LookupRequestField] instances.
 */
object IdLookupFieldCopy {

    /**
     * Label and hint are string resource ids, while placeholder is literal text; any null member
     * lets the caller fall through to generic copy.
     */
    data class CountryFieldCopy(
        val label: Int? = null,
        val hint: Int? = null,
        val placeholder: String? = null,
    )

    /**
     * Keyed by upper-case country code, then field key: country "arg" with field "document_number"
     * becomes "ARG" and finds an entry carrying label, hint and placeholder.
     */
    private val COUNTRY_COPY: Map<String, Map<String, CountryFieldCopy>> = mapOf(
        "ARG" to mapOf(
            "document_number" to CountryFieldCopy(
                label = R.string.didit_id_methods_field_arg_document_number,
                hint = R.string.didit_id_methods_hint_arg_document_number,
                placeholder = "12345678",
            ),
            "gender" to CountryFieldCopy(
                label = R.string.didit_id_methods_field_arg_gender,
            ),
        ),
    )

    /**
     * Used only when the field already has its own hint; see hint().
     */
    private val HINT_COPY: Map<String, Int> = mapOf(
        "address" to R.string.didit_id_methods_hint_address,
    )

    private val FIELD_LABELS: Map<String, Int> = mapOf(
        "national_id" to R.string.didit_id_methods_field_national_id,
        "identifier" to R.string.didit_id_methods_field_identifier,
        "identifier_type" to R.string.didit_id_methods_field_identifier_type,
        "personal_number" to R.string.didit_data_review_field_personal_number,
        "document_number" to R.string.didit_data_review_field_document_number,
        "tax_number" to R.string.didit_id_methods_field_tax_number,
        "pan" to R.string.didit_id_methods_field_pan,
        "voter_id" to R.string.didit_id_methods_field_voter_id,
        "driving_licence_number" to R.string.didit_id_methods_field_driving_licence_number,
        "ssn" to R.string.didit_id_methods_field_ssn,
        "ssn_last4" to R.string.didit_id_methods_field_ssn_last4,
        "first_name" to R.string.didit_id_methods_field_first_name,
        "last_name" to R.string.didit_id_methods_field_last_name,
        "full_name" to R.string.didit_id_methods_field_full_name,
        "date_of_birth" to R.string.didit_id_methods_field_date_of_birth,
        "date_of_issue" to R.string.didit_data_review_field_date_of_issue,
        "date_of_expiry" to R.string.didit_data_review_field_expiration_date,
        "gender" to R.string.didit_data_review_field_gender,
        "address" to R.string.didit_data_review_field_address,
    )

    private val OPTION_LABELS: Map<String, Map<String, Int>> = mapOf(
        "gender" to mapOf(
            "M" to R.string.didit_data_review_gender_male,
            "F" to R.string.didit_data_review_gender_female,
            "X" to R.string.didit_id_methods_option_gender_x,
        ),
    )

    private fun countryCopy(field: LookupRequestField, countryCode: String?): CountryFieldCopy? {
        // A null code returns null before the table is read; Locale.ROOT keeps upper-casing
        // independent of the device locale.
        val code = countryCode?.uppercase(Locale.ROOT) ?: return null
        return COUNTRY_COPY[code]?.get(field.key)
    }

    fun label(context: Context, field: LookupRequestField, countryCode: String?): String? {
        val countrySpecific = countryCopy(field, countryCode)
        // Country label wins, then the generic key label, then the field's own label, which may be
        // null.
        countrySpecific?.label?.let { return context.getString(it) }
        FIELD_LABELS[field.key]?.let { return context.getString(it) }
        return field.label
    }

    fun hint(context: Context, field: LookupRequestField, countryCode: String?): String? {
        countryCopy(field, countryCode)?.hint?.let { return context.getString(it) }
        // A field with no hint of its own gets none, even if HINT_COPY has its key; the resource
        // only replaces existing hint text.
        val hint = field.hint ?: return null
        HINT_COPY[field.key]?.let { return context.getString(it) }
        return hint
    }

    fun formatHint(context: Context, field: LookupRequestField): String? {
        // Worked cases: minLen = maxLen = 8 with digitsOnly gives the exact-length-digits text
        // with 8; minLen 2 and maxLen 40 give the range text with 2 and 40.
        if (isChoiceField(field) || isDateField(field)) return null
        val format = field.format ?: return null
        val min = format.minLen
        val max = format.maxLen
        return when {
            min != null && max != null -> {
                if (min == max) {
                    context.getString(
                        if (format.digitsOnly) R.string.didit_id_methods_hint_exact_length_digits
                        else R.string.didit_id_methods_hint_exact_length,
                        min,
                    )
                } else {
                    context.getString(
                        if (format.digitsOnly) R.string.didit_id_methods_hint_range_digits
                        else R.string.didit_id_methods_hint_range,
                        min, max,
                    )
                }
            }
            min != null -> context.getString(R.string.didit_id_methods_hint_min_length, min)
            max != null -> context.getString(R.string.didit_id_methods_hint_max_length, max)
            // With only a regex, the field's error text is reused as the hint and may be null.
            format.regex != null -> field.error
            else -> null
        }
    }

    fun example(field: LookupRequestField, countryCode: String?): String? {
        if (isChoiceField(field) || isDateField(field)) return null
        // Country placeholders are returned as they stand; the field's own placeholder is trimmed
        // and a blank one becomes null.
        countryCopy(field, countryCode)?.placeholder?.let { return it }
        return field.placeholder?.trim()?.takeIf { it.isNotEmpty() }
    }

    /** The inline placeholder: the example if present, otherwise the bounds hint. */
    fun placeholder(context: Context, field: LookupRequestField, countryCode: String?): String? {
        if (isChoiceField(field) || isDateField(field)) return null
        // ARG document_number yields "12345678"; a field with no placeholder but minLen 5 yields
        // the minimum-length hint instead.
        return example(field, countryCode) ?: formatHint(context, field)
    }

    /**
     * Because this when is an expression without an else, every error key needs a branch; a null
     * count or actual is passed as 0.
     */
    fun errorMessage(context: Context, error: FieldValidationError): String =
        when (error.key) {
            FieldValidationErrorKey.REQUIRED -> context.getString(R.string.didit_id_methods_error_required)
            FieldValidationErrorKey.DIGITS_ONLY -> context.getString(R.string.didit_id_methods_error_digits_only)
            FieldValidationErrorKey.EXACT_LENGTH -> context.getString(
                R.string.didit_id_methods_error_exact_length, error.count ?: 0, error.actual ?: 0,
            )
            FieldValidationErrorKey.EXACT_LENGTH_DIGITS -> context.getString(
                R.string.didit_id_methods_error_exact_length_digits, error.count ?: 0, error.actual ?: 0,
            )
            FieldValidationErrorKey.MIN_LENGTH -> context.getString(
                R.string.didit_id_methods_error_min_length, error.count ?: 0, error.actual ?: 0,
            )
            FieldValidationErrorKey.MAX_LENGTH -> context.getString(
                R.string.didit_id_methods_error_max_length, error.count ?: 0, error.actual ?: 0,
            )
            FieldValidationErrorKey.CHECKSUM -> context.getString(R.string.didit_id_methods_error_checksum)
            FieldValidationErrorKey.INVALID_FORMAT -> context.getString(R.string.didit_id_methods_error_invalid_format)
            FieldValidationErrorKey.INVALID_OPTION -> context.getString(R.string.didit_id_methods_error_invalid_option)
        }

    fun isChoiceField(field: LookupRequestField): Boolean = field.options.isNotEmpty()

    /**
     * Options take precedence, so "date_of_birth" with options counts as a choice field; keys such
     * as "expiry_date" match by suffix.
     */
    fun isDateField(field: LookupRequestField): Boolean =
        !isChoiceField(field) && (field.key.startsWith("date_") || field.key.endsWith("_date"))

    fun optionLabel(context: Context, field: LookupRequestField, value: String): String {
        // Unknown fields or values fall back to the raw value, so gender "M" gets the male label
        // but "U" stays "U".
        OPTION_LABELS[field.key]?.get(value)?.let { return context.getString(it) }
        return value
    }
}
