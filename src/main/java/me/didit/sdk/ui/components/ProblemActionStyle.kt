package me.didit.sdk.ui.components

/** How a [ProblemAction] is drawn: PRIMARY and SECONDARY buttons, GHOST as the quiet button. */
enum class ProblemActionStyle {
    PRIMARY,
    SECONDARY,
    GHOST,
}
