package me.didit.sdk.models.session

/** What the done screen shows (`completion_display_mode`); DECISION when absent or unknown. */
enum class CompletionDisplayMode(val value: String) {
    DECISION("decision"),
    SUBMITTED("submitted"),
    CUSTOM("custom");

    companion object {
        fun from(value: String?): CompletionDisplayMode =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: DECISION
    }
}
