package me.didit.sdk.features.face.detection

import me.didit.sdk.features.face.models.FaceInstruction

/** The gate's internal state after one frame, before the grace override of the shown values. */
data class FaceGateState(
    val pendingInstruction: FaceInstruction,
    val pendingCloseness: Double,
    val notMoving: Boolean,
    val counterAction: GateAction,
    val counter: Int,
    val alignmentStartMs: Double?,
    val gracePauseStartMs: Double?,
    val elapsedMs: Double,
    val consecutiveAlignments: Int,
    val consecutiveMoveCloser: Int,
    val consecutiveFaceNotFrontal: Int,
)
