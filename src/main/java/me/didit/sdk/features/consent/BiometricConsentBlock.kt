package me.didit.sdk.features.consent

import com.google.gson.annotations.SerializedName

/**
 * The biometric-data consent block delivered with the session step data.
 *
 * When it is absent, [BiometricConsent.isPending] is `false` and the gate stays hidden.
 */
data class BiometricConsentBlock(
    /** Whether a biometric-data consent decision is required. */
    @SerializedName("required") val required: Boolean? = null,
    /** Current consent status, e.g. [STATUS_PENDING] or [STATUS_GIVEN]. */
    @SerializedName("status") val status: String? = null,
    /** URL of the biometric-data privacy notice. */
    @SerializedName("policy_url") val policyUrl: String? = null,
    /** Retention period, in months. */
    @SerializedName("retention_months") val retentionMonths: Int? = null,
    /** Name of the data collector. */
    @SerializedName("collector_name") val collectorName: String? = null,
    @SerializedName("has_document") val hasDocument: Boolean? = null,
    @SerializedName("records_liveness_video") val recordsLivenessVideo: Boolean? = null,
) {
    /** Whether the consent gate should be shown: required and no decision recorded yet. */
    val isPending: Boolean
        get() = required == true && (status == null || status == STATUS_PENDING)

    /**
     * isPending compares status against STATUS_PENDING exactly; null also counts as pending, while
     * any other string, including unknown ones, counts as decided. A null or false required never
     * shows the gate.
     */
    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_GIVEN = "given"
    }
}
