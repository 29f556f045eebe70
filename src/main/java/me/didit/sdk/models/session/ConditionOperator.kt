package me.didit.sdk.models.session

/** The comparison a questionnaire rule makes. */
enum class ConditionOperator(val value: String) {
    EQUALS("equals"),
    NOT_EQUALS("not_equals"),
    CONTAINS("contains"),
    GREATER_THAN("greater_than"),
    GREATER_THAN_OR_EQUALS("greater_than_or_equals"),
    LESS_THAN("less_than"),
    LESS_THAN_OR_EQUALS("less_than_or_equals"),
    IN("in"),
    NOT_IN("not_in"),
    IS_EMPTY("is_empty"),
    IS_NOT_EMPTY("is_not_empty");

    companion object {
        fun from(value: String?): ConditionOperator? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }
    }
}
