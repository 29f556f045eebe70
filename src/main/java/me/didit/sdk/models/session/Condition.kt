package me.didit.sdk.models.session

/** When a question or node is shown. */
data class Condition(
    val rules: List<BranchingRule>,
    val logic: LogicOperator,
)
