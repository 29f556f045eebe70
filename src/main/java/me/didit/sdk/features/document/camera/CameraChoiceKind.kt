package me.didit.sdk.features.document.camera

/** Which capture a remembered camera choice belongs to. */
enum class CameraChoiceKind {
    DOCUMENT,
    LIVENESS
}
