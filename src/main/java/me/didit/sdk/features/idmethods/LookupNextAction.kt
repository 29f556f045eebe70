package me.didit.sdk.features.idmethods

/** The backend's `next_action` after an ID lookup attempt. */
enum class LookupNextAction(val value: String) {
    COMPLETE("complete"),
    DECLINE("decline"),
    RETRY("retry"),
    FALLBACK_TO_DOCUMENT("fallback_to_document");

    companion object {
        /** An absent or unknown action reads as [FALLBACK_TO_DOCUMENT]. */
        fun from(raw: String?): LookupNextAction = entries.firstOrNull { it.value == raw } ?: FALLBACK_TO_DOCUMENT
    }
}
