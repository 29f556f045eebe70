package me.didit.sdk.core.ml

/** Where document detection stands for the current frame. */
sealed class DetectionState {
    data object Loading : DetectionState()
    data object Ready : DetectionState()
    data object NoDocument : DetectionState()
    data class Detected(val closeness: Float) : DetectionState()
    data object Aligned : DetectionState()
    data object Scanning : DetectionState()
    data object Captured : DetectionState()
    /** [isReady]: the camera still takes a manual capture. */
    data class Error(val isReady: Boolean) : DetectionState()
}
