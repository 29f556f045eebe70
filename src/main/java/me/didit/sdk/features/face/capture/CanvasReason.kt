package me.didit.sdk.features.face.capture

/** Why the canvas frame was used instead of the still; [wire] is its name in the diagnostics map. */
enum class CanvasReason(val wire: String) {
    DARK("dark"),
    FAILED("failed"),
    UNAVAILABLE("unavailable"),
    ERROR("error"),
}
