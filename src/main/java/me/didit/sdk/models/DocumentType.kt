package me.didit.sdk.models

import me.didit.sdk.R

/**
 * An identity document type. [code] is the short form used in `documents_allowed`,
 * `expected_document_types` and the OCR upload; [apiString] the server's display value.
 */
enum class DocumentType(
    val code: String,
    val apiString: String,
    val stringResId: Int,
    val iconResId: Int,
) {
    PASSPORT("P", "Passport", R.string.didit_document_type_passport, R.drawable.didit_ic_vf_doc_passport),
    ID_CARD("ID", "Identity Card", R.string.didit_document_type_id_card, R.drawable.didit_ic_vf_doc_id_card),
    DRIVERS_LICENSE("DL", "Driver's License", R.string.didit_document_type_drivers_license, R.drawable.didit_ic_vf_doc_drivers_license),
    RESIDENCE_PERMIT("RP", "Residence Permit", R.string.didit_document_type_residence_permit, R.drawable.didit_ic_vf_doc_residence_permit);

    /** The value the server stores for this type (its display value). */
    fun backendStoredValue(): String = apiString

    /**
     * The name this type goes by in the given country (null: no country). No country gives a type
     * a name of its own yet, so this is the display value, and callers show the localized string.
     */
    fun displayName(countryCode: String?, context: android.content.Context): String = apiString

    companion object {
        fun fromCode(code: String): DocumentType? =
            entries.firstOrNull { it.code.equals(code, ignoreCase = true) }

        /** Accepts the display value, the enum name or the short code. */
        fun fromApiString(value: String): DocumentType? =
            entries.firstOrNull {
                it.apiString.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true)
            } ?: fromCode(value)
    }
}
