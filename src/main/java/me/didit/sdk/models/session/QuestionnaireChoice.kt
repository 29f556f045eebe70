package me.didit.sdk.models.session

/** A choice of a choice question; [requiresTextInput] asks for extra text when picked. */
data class QuestionnaireChoice(
    val value: String,
    val label: String,
    val requiresTextInput: Boolean = false,
)
