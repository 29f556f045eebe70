package me.didit.sdk.models.session

/** How the rules of a condition combine. */
enum class LogicOperator {
    AND,
    OR;

    companion object {
        /** AND unless the value says OR. */
        fun from(value: String?): LogicOperator = if (value.equals("OR", ignoreCase = true)) OR else AND
    }
}
