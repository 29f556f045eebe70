package me.didit.sdk.models.session

/** A questionnaire element, localized. */
data class QuestionnaireQuestion(
    val uuid: String,
    val nodeId: String?,
    val type: QuestionType,
    val title: String,
    val placeholder: String?,
    val isRequired: Boolean,
    val requiredIf: RequiredIf?,
    val condition: Condition?,
    val choices: List<QuestionnaireChoice>,
    val maxFiles: Int,
) {
    /** This question as its graph [node] shows it: the node's condition, when it has one, applies. */
    fun mergingGraphNode(node: GraphNode): QuestionnaireQuestion = copy(condition = node.condition ?: condition)
}
