/*
 * Per-frame output of FaceGate.process: displayed instruction and closeness, capture readiness,
 * progress between 0 and 1, and internal state.
 */
package me.didit.sdk.features.face.detection

import me.didit.sdk.features.face.models.FaceInstruction

data class FaceGateResult(
    val instruction: FaceInstruction,
    val closenessScore: Double,
    val readyToCapture: Boolean,
    val progress: Double,
    val state: FaceGateState,
)
