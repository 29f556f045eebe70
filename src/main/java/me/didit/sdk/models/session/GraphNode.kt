package me.didit.sdk.models.session

/** A node of the questionnaire graph: a question or section header and where it leads. */
data class GraphNode(
    val next: String?,
    val branches: List<Branch>?,
    val condition: Condition?,
    val elementType: QuestionType,
    val title: String?,
    val description: String?,
) {
    val hasBranches: Boolean get() = !branches.isNullOrEmpty()
}
