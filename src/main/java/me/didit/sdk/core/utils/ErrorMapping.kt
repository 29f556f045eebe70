/*
 * Turns an error key or raw error text into a localized message to show the user, using one fixed
 * table that maps keys to a pair of string resource ids. getErrorMessage tries an exact key first.
 * It then tries a case-insensitive substring match in either direction, then falls back to a
 * generic "unknown" string for code-like keys, and otherwise returns the input unchanged.
 * getErrorDescription only uses the exact-match path. The object holds no mutable state, so the
 * two methods can be called in any order.
 */
package me.didit.sdk.core.utils

import android.content.Context
import me.didit.sdk.R

object ErrorMapping {

    /**
     * Returns the first of these that applies: exact title, fuzzy title, generic unknown text, or
     * the key itself. The result is always non-null, so callers can show it directly even when the
     * key is unrecognized.
     */
    fun getErrorMessage(context: Context, key: String): String {
        // The exact lookup is case-sensitive. "document_expired" misses here and only resolves
        // through the upper-cased substring loop below.
        mapping[key]?.let { return context.getString(it.titleResId) }

        // Fallback: substring match — check if any mapping key is contained in the error string
        // or vice versa
        for ((patternKey, config) in mapping) {
            // The first test catches keys that wrap a known code, such as "ERROR:
            // MRZ_NOT_DETECTED". The second catches fragments, such as "EXPIRED", which lies
            // inside "DOCUMENT_EXPIRED". The isNotBlank guard matters because an empty string is
            // contained in every pattern, so "" or " " would otherwise match the first entry.
            // Plain-text keys match too: "invalid document" upper-cases to "INVALID DOCUMENT" and
            // hits the "Invalid document" entry.
            if (key.uppercase().contains(patternKey.uppercase()) || (key.isNotBlank() && patternKey.uppercase().contains(key.uppercase()))) {
                return context.getString(config.titleResId)
            }
        }

        // If the key looks like an API error code but couldn't be resolved, show generic message
        if (isApiErrorKey(key)) {
            return context.getString(R.string.didit_error_unknown)
        }

        // Otherwise, it's already a message
        return key
    }

    /**
     * Unlike getErrorMessage, this has no substring fallback, so any key that is not an exact,
     * case-sensitive entry gives null. For entries such as "DOCUMENT_EXPIRED" the description id
     * equals the title id, so the title and description come out as the same text.
     */
    fun getErrorDescription(context: Context, key: String): String? {
        return mapping[key]?.descriptionResId?.let { context.getString(it) }
    }

    /**
     * The anchors make this a whole-string test: an upper-case letter followed by one or more
     * upper-case letters, digits or underscores. "MRZ_NOT_DETECTED" and "E2" match; "A" is too
     * short, and "Mrz" fails on the lower-case letters.
     */
    private val apiKeyPattern = Regex("^[A-Z][A-Z0-9_]+$")

    /**
     * Because the pattern is anchored, containsMatchIn behaves like a full match here. Any
     * lower-case letter or space anywhere in the string makes the result false.
     */
    private fun isApiErrorKey(s: String): Boolean = apiKeyPattern.containsMatchIn(s)

    /**
     * Holds two string resource ids for one error: the short title, and the longer text returned
     * by getErrorDescription. Many entries pass the same id for both.
     */
    data class ErrorConfig(
        val titleResId: Int,
        val descriptionResId: Int
    )

    /**
     * Most keys are upper-case codes, but four are plain-text sentences: "Invalid document" and
     * three PDF messages. Those four can only match through the exact lookup or the substring
     * loop, because they fail apiKeyPattern. Declaration order sets fuzzy-match priority. Any key
     * containing "DEFAULT", such as "NOT_DEFAULT_CASE", resolves to the default message unless an
     * earlier entry matches first.
     */
    private val mapping = mapOf(
        "COULD_NOT_DETECT_DOCUMENT_TYPE" to ErrorConfig(R.string.didit_error_document_type_not_detected, R.string.didit_error_document_type_not_detected),
        "COULD_NOT_RECOGNIZE_DOCUMENT" to ErrorConfig(R.string.didit_error_data_extraction_failed, R.string.didit_error_data_extraction_failed),
        "DOCUMENT_NOT_SUPPORTED_FOR_APPLICATION" to ErrorConfig(R.string.didit_error_document_not_allowed, R.string.didit_error_document_not_allowed),
        "DOCUMENT_EXPIRED" to ErrorConfig(R.string.didit_error_document_expired, R.string.didit_error_document_expired),
        "INVALID_DOCUMENT_TYPE" to ErrorConfig(R.string.didit_error_invalid_document, R.string.didit_error_invalid_document),
        "Invalid document" to ErrorConfig(R.string.didit_error_invalid_document, R.string.didit_error_invalid_document),
        "BARCODE_NOT_DETECTED" to ErrorConfig(R.string.didit_error_barcode_not_detected, R.string.didit_error_barcode_not_detected),
        "QR_NOT_DETECTED" to ErrorConfig(R.string.didit_error_qr_not_detected, R.string.didit_error_qr_not_detected),
        "MRZ_NOT_DETECTED" to ErrorConfig(R.string.didit_error_mrz_not_detected, R.string.didit_error_mrz_not_detected),
        "MRZ_VALIDATION_FAILED" to ErrorConfig(R.string.didit_error_could_not_read_data, R.string.didit_error_could_not_read_data),
        "DOCUMENT_NUMBER_NOT_DETECTED" to ErrorConfig(R.string.didit_error_document_number_not_detected, R.string.didit_error_document_number_not_detected),
        "INVALID_DATE" to ErrorConfig(R.string.didit_error_invalid_date, R.string.didit_error_invalid_date),
        "UNABLE_TO_EXTRACT_ISSUE_DATE" to ErrorConfig(R.string.didit_error_invalid_document, R.string.didit_error_invalid_document),
        "FUTURE_ISSUE_DATE" to ErrorConfig(R.string.didit_error_invalid_document, R.string.didit_error_invalid_document),
        "PORTRAIT_IMAGE_NOT_DETECTED" to ErrorConfig(R.string.didit_error_portrait_not_detected, R.string.didit_error_portrait_not_detected),
        "POA_DOCUMENT_EXPIRED" to ErrorConfig(R.string.didit_error_poa_document_expired, R.string.didit_error_poa_document_expired_desc),
        "POA_DOCUMENT_NOT_SUPPORTED" to ErrorConfig(R.string.didit_error_poa_document_not_supported, R.string.didit_error_poa_document_not_supported_desc),
        "POA_DOCUMENT_NOT_SUPPORTED_FOR_APPLICATION" to ErrorConfig(R.string.didit_error_poa_document_not_supported, R.string.didit_error_poa_document_not_supported_desc),
        "POA_COUNTRY_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_poa_country_mismatch, R.string.didit_error_poa_country_mismatch_desc),
        "MISSING_ADDRESS_INFORMATION" to ErrorConfig(R.string.didit_error_poa_missing_address, R.string.didit_error_poa_missing_address_desc),
        "POA_NAME_NOT_DETECTED" to ErrorConfig(R.string.didit_error_invalid_document, R.string.didit_error_invalid_document),
        "UNSUPPORTED_DOCUMENT_LANGUAGE" to ErrorConfig(R.string.didit_error_poa_unsupported_language, R.string.didit_error_poa_unsupported_language_desc),
        "IMAGE_TOO_BLURRY" to ErrorConfig(R.string.didit_error_image_too_blurry, R.string.didit_error_image_too_blurry_desc),
        "IMAGE_TOO_DARK" to ErrorConfig(R.string.didit_error_image_too_dark, R.string.didit_error_image_too_dark_desc),
        "IMAGE_TOO_BRIGHT" to ErrorConfig(R.string.didit_error_image_too_bright, R.string.didit_error_image_too_bright_desc),
        "IMAGE_RESOLUTION_TOO_LOW" to ErrorConfig(R.string.didit_error_image_resolution_too_low, R.string.didit_error_image_resolution_too_low_desc),
        "DOCUMENT_NOT_FULLY_VISIBLE" to ErrorConfig(R.string.didit_error_document_not_fully_visible, R.string.didit_error_document_not_fully_visible_desc),
        "IMAGE_QUALITY_TOO_LOW" to ErrorConfig(R.string.didit_error_image_quality_too_low, R.string.didit_error_image_quality_too_low_desc),
        "FRONT_SIDE_UPLOADED_WHEN_BACK_EXPECTED" to ErrorConfig(R.string.didit_error_wrong_side_scanned, R.string.didit_error_wrong_side_scanned),
        "MINIMUM_AGE_NOT_MET" to ErrorConfig(R.string.didit_error_minimum_age_not_met, R.string.didit_error_minimum_age_not_met_desc),
        "MAXIMUM_AGE_EXCEEDED" to ErrorConfig(R.string.didit_error_maximum_age_exceeded, R.string.didit_error_maximum_age_exceeded_desc),
        "EXPIRATION_DATE_NOT_DETECTED" to ErrorConfig(R.string.didit_error_expiration_date_not_detected, R.string.didit_error_expiration_date_not_detected_desc),
        "BARCODE_VALIDATION_FAILED" to ErrorConfig(R.string.didit_error_barcode_validation_failed, R.string.didit_error_barcode_validation_failed_desc),
        "QR_VALIDATION_FAILED" to ErrorConfig(R.string.didit_error_qr_validation_failed, R.string.didit_error_qr_validation_failed_desc),
        "NAME_NOT_DETECTED" to ErrorConfig(R.string.didit_error_name_not_detected, R.string.didit_error_name_not_detected_desc),
        "DATE_OF_BIRTH_NOT_DETECTED" to ErrorConfig(R.string.didit_error_date_of_birth_not_detected, R.string.didit_error_date_of_birth_not_detected_desc),
        "DOCUMENT_SIDES_MISMATCH" to ErrorConfig(R.string.didit_error_document_sides_mismatch, R.string.didit_error_document_sides_mismatch_desc),
        "DOCUMENT_OCCLUSION_DETECTED" to ErrorConfig(R.string.didit_error_document_occlusion_detected, R.string.didit_error_document_occlusion_detected_desc),
        "FULL_NAME_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_full_name_mismatch, R.string.didit_error_full_name_mismatch_desc),
        "GENDER_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_gender_mismatch, R.string.didit_error_gender_mismatch_desc),
        "DOB_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_dob_mismatch, R.string.didit_error_dob_mismatch_desc),
        "COUNTRY_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_country_mismatch, R.string.didit_error_country_mismatch_desc),
        "NATIONALITY_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_nationality_mismatch, R.string.didit_error_nationality_mismatch_desc),
        "IDENTIFICATION_NUMBER_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_id_number_mismatch, R.string.didit_error_id_number_mismatch_desc),
        "LOW_LIVENESS_SCORE" to ErrorConfig(R.string.didit_error_low_liveness_score, R.string.didit_error_low_liveness_score_desc),
        "NO_FACE_DETECTED" to ErrorConfig(R.string.didit_error_no_face_detected, R.string.didit_error_no_face_detected_desc),
        "LOW_FACE_MATCH_SIMILARITY" to ErrorConfig(R.string.didit_error_low_face_match, R.string.didit_error_low_face_match_desc),
        "LOW_FACE_QUALITY" to ErrorConfig(R.string.didit_error_low_face_quality, R.string.didit_error_low_face_quality_desc),
        "HIGH_FACE_OCCLUSION" to ErrorConfig(R.string.didit_error_high_face_occlusion, R.string.didit_error_high_face_occlusion_desc),
        "SCREEN_CAPTURE_DETECTED" to ErrorConfig(R.string.didit_error_screen_capture_detected, R.string.didit_error_screen_capture_detected_desc),
        "PRINTED_COPY_DETECTED" to ErrorConfig(R.string.didit_error_printed_copy_detected, R.string.didit_error_printed_copy_detected_desc),
        "PORTRAIT_MANIPULATION_DETECTED" to ErrorConfig(R.string.didit_error_portrait_manipulation, R.string.didit_error_portrait_manipulation_desc),
        "NAME_MISMATCH_WITH_PROVIDED" to ErrorConfig(R.string.didit_error_name_mismatch, R.string.didit_error_name_mismatch_desc),
        "POOR_DOCUMENT_QUALITY" to ErrorConfig(R.string.didit_error_poor_document_quality, R.string.didit_error_poor_document_quality_desc),
        "DISPOSABLE_NUMBER_DETECTED" to ErrorConfig(R.string.didit_error_disposable_number, R.string.didit_error_disposable_number_desc),
        "VOIP_NUMBER_DETECTED" to ErrorConfig(R.string.didit_error_voip_number, R.string.didit_error_voip_number_desc),
        "VERIFICATION_CODE_ATTEMPTS_EXCEEDED" to ErrorConfig(R.string.didit_error_verification_code_attempts, R.string.didit_error_verification_code_attempts_desc),
        "DISPOSABLE_EMAIL_DETECTED" to ErrorConfig(R.string.didit_error_disposable_email, R.string.didit_error_disposable_email_desc),
        "BREACHED_EMAIL_DETECTED" to ErrorConfig(R.string.didit_error_breached_email, R.string.didit_error_breached_email_desc),
        "POSSIBLE_MATCH_FOUND" to ErrorConfig(R.string.didit_error_possible_match_found, R.string.didit_error_possible_match_found_desc),
        "PRIVATE_NETWORK_DETECTED" to ErrorConfig(R.string.didit_error_private_network, R.string.didit_error_private_network_desc),
        "COUNTRY_FROM_DOCUMENT_DOES_NOT_MATCH_COUNTRY_FROM_IP" to ErrorConfig(R.string.didit_error_country_ip_mismatch, R.string.didit_error_country_ip_mismatch_desc),
        "DEFAULT" to ErrorConfig(R.string.didit_error_default, R.string.didit_error_default_desc),
        // PDF-specific errors
        "We couldn't process your PDF. Please upload another document or a photo instead." to ErrorConfig(R.string.didit_error_pdf_could_not_process, R.string.didit_error_pdf_could_not_process),
        "The PDF is encrypted. Please upload a decrypted PDF or a photo instead." to ErrorConfig(R.string.didit_error_pdf_encrypted, R.string.didit_error_pdf_encrypted),
        "The PDF password is incorrect. Please provide the correct password." to ErrorConfig(R.string.didit_error_pdf_password_incorrect, R.string.didit_error_pdf_password_incorrect)
    )
}
