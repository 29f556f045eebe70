package me.didit.sdk.models.kyb

import com.google.gson.annotations.SerializedName

/** Upload count of one document group; documents the reviewer asked again for are in retryRequested. */
data class KybDocumentGroupStatus(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("retry_requested") val retryRequested: Int = 0,
)

/** A document already filed in the session. */
data class KybAddedDocument(
    @SerializedName("document_group") val documentGroup: String? = null,
    @SerializedName("document_subtype") val documentSubtype: String? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("issue_date") val issueDate: String? = null,
)

/** A document subtype a group accepts, with its maximum age in days (null: any date). */
data class KybAcceptedDocumentSubtype(
    @SerializedName("subtype") val subtype: String,
    @SerializedName("max_age_days") val maxAgeDays: Int? = null,
    @SerializedName("must_list_owners") val mustListOwners: Boolean? = null,
)

/** Per-subtype settings of the session; a subtype without settings is enabled. */
data class KybDocSubtypeConfigRaw(
    @SerializedName("enabled") val enabled: Boolean = true,
    @SerializedName("max_age_days") val maxAgeDays: Int? = null,
)

/** What the uploaded documents must show (`kyb_document_requirements`). */
data class KybDocumentRequirements(
    @SerializedName("must_match") val mustMatch: List<KybRequirementField>? = null,
    @SerializedName("must_show") val mustShow: List<KybRequirementField>? = null,
    @SerializedName("should_match") val shouldMatch: List<KybRequirementField>? = null,
)

/** One required value: a field name, its expected value and how strictly it is checked. */
data class KybRequirementField(
    @SerializedName("field") val field: String,
    @SerializedName("value") val value: String? = null,
    @SerializedName("severity") val severity: String? = null,
    @SerializedName("tax_number") val taxNumber: String? = null,
    @SerializedName("not_required_for_subtypes") val notRequiredForSubtypes: List<String>? = null,
)

/**
 * The server's verdict on an uploaded document when it was not accepted as is: why (reason), what
 * was read and expected, and whether another file must be sent (action "retry") or no uploads are left.
 */
data class KybDocumentAnswer(
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("read") val read: Map<String, String>? = null,
    @SerializedName("expected") val expected: Map<String, String>? = null,
    @SerializedName("documents") val documents: List<Map<String, String>>? = null,
    @SerializedName("missing_fields") val missingFields: List<String>? = null,
    @SerializedName("max_age_days") val maxAgeDays: Int? = null,
    @SerializedName("uploads_left") val uploadsLeft: Int? = null,
    @SerializedName("filed_under") val filedUnder: String? = null,
    /** False when the document was filed but doesn't cover the group it was uploaded for. */
    @SerializedName("covers_requested_group") val coversRequestedGroup: Boolean = true,
) {
    /** The file looked edited or was not the original. */
    val isIntegrity: Boolean get() = reason?.contains("INTEGRITY") == true

    /** Another file has to be uploaded for this group. */
    val needsReplacement: Boolean get() = action == ACTION_RETRY

    /** The group has used all its uploads; the flow continues without another one. */
    val noUploadsLeft: Boolean get() = uploadsLeft == 0

    companion object {
        const val ACTION_RETRY = "retry"

        /**
         * Maps an error code of an older backend (a plain 400 with `error`/`code`/`risk_code`) to an
         * answer asking for another upload; null for codes that carry no document verdict.
         */
        fun legacyRetry(code: String): KybDocumentAnswer? {
            val upper = code.trim().uppercase()
            val reason = when {
                upper.contains("INTEGRITY") || upper.contains("TAMPER") -> "LEGACY_INTEGRITY"
                upper.contains("MISMATCH") -> "LEGACY_DETAILS_MISMATCH"
                upper.contains("EXPIRED") -> "KYB_DOCUMENT_EXPIRED"
                upper.startsWith("KYB_DOCUMENT") -> upper
                else -> return null
            }
            return KybDocumentAnswer(reason = reason, action = ACTION_RETRY)
        }
    }
}
