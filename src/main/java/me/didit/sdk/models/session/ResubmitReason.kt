package me.didit.sdk.models.session

/** Why a feature has to be resubmitted. */
data class ResubmitReason(
    val feature: String,
    val reason: String,
) {
    companion object {
        fun from(raw: ResubmitReasonRaw): ResubmitReason =
            ResubmitReason(feature = raw.feature.orEmpty(), reason = raw.reason.orEmpty())
    }
}
