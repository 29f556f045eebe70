package me.didit.sdk.core.ml

/** Outcome of comparing the newest detection with the ones before it. */
sealed class StabilityResult {
    data class NeedMoreFrames(val current: Int, val required: Int) : StabilityResult()
    data class Unstable(val maxDelta: Float) : StabilityResult()
    data class Stable(val maxDelta: Float) : StabilityResult()
}
