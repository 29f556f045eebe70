package me.didit.sdk.models.session

/** A section of the questionnaire and its elements. */
data class QuestionnaireSection(
    val title: String?,
    val items: List<QuestionnaireQuestion>,
    /** Set when the questionnaire coordinator rebuilds sections along the graph. */
    val id: String = "",
    val description: String? = null,
)
