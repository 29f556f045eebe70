package me.didit.sdk.models.session

/** When an optional question becomes required. */
data class RequiredIf(
    val rules: List<BranchingRule>,
    val logic: LogicOperator,
)
