package me.didit.sdk.models.session

/** One rule: the answer of [field] compared with [value] by [operator]. */
data class BranchingRule(
    val field: String,
    val operator: ConditionOperator,
    val value: RuleValue?,
)
