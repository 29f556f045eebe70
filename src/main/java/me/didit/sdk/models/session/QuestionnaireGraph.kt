package me.didit.sdk.models.session

/** The questionnaire's branching graph. */
data class QuestionnaireGraph(
    val startNode: String?,
    val nodes: Map<String, GraphNode>,
)
