package me.didit.sdk

/** Camera a capture screen opens with (Configuration.defaultDocumentCamera / defaultLivenessCamera). */
enum class CameraLens {
    BACK,
    FRONT
}
