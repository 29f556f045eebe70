package me.didit.sdk.ui.components

/** The colour tone of a problem screen's mark and notes (ProblemScreenKt.problemToneColors). */
enum class ProblemTone {
    NEUTRAL,
    INFO,
    SUCCESS,
    REVIEW,
    WARNING,
    DANGER,
    CAMERA,
}
