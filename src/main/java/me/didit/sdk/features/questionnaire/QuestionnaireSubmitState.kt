package me.didit.sdk.features.questionnaire

/** Recovery state shown after a questionnaire submit fails. */
enum class QuestionnaireSubmitState {
    /** Nothing to show: no submit failed, or a new submit is running. */
    IDLE,

    /** The session is being re-read to learn whether the answers arrived. */
    CHECKING,

    /** The answers did not arrive; they can be sent again. */
    NOT_RECEIVED,

    /** The session's questionnaire is no longer available; nothing can be sent. */
    UNAVAILABLE,
}
