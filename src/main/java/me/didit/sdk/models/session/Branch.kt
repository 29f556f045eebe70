package me.didit.sdk.models.session

/** A way out of a graph node: taken to [goto] when its rules hold. */
data class Branch(
    val rules: List<BranchingRule>,
    val logic: LogicOperator,
    val goto: String?,
)
