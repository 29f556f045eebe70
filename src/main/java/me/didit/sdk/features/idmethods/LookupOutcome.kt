package me.didit.sdk.features.idmethods

/** The typed `outcome` of an ID lookup attempt. */
enum class LookupOutcome(val value: String) {
    MATCH("match"),
    NO_MATCH("no_match"),
    PROVIDER_ERROR("provider_error");

    companion object {
        /** An absent or unknown outcome reads as [NO_MATCH]. */
        fun from(raw: String?): LookupOutcome = entries.firstOrNull { it.value == raw } ?: NO_MATCH
    }
}
