package me.didit.sdk.features.face.capture

/** The face camera track's settings and photo capabilities, as wire maps (null when unknown). */
class CameraTrackFacts(
    private val settings: Map<String, Any?>?,
    private val capabilities: Map<String, Any?>?,
) {
    fun trackSettings(): Map<String, Any?>? = settings

    fun photoCapabilities(): Map<String, Any?>? = capabilities
}
