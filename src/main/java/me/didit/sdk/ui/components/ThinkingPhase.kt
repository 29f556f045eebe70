package me.didit.sdk.ui.components

/** The phase of a thinking message's letters: fading in, holding, fading out. */
enum class ThinkingPhase {
    IN,
    HOLD,
    OUT,
}
