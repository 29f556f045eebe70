package me.didit.sdk.ui.components

/** The outcome a [ResultIcon] shows; each has its own colour and glyph. */
enum class ResultIconVariant {
    SUCCESS,
    REVIEW,
    ERROR,
}
