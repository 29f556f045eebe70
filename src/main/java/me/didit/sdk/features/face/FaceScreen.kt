package me.didit.sdk.features.face

/** The screen the face step shows. */
enum class FaceScreen {
    /** The biometric consent gate, before any face data is collected. */
    CONSENT,
    INTRO,
    CAPTURE,
}
