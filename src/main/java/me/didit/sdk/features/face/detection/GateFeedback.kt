package me.didit.sdk.features.face.detection

import me.didit.sdk.features.face.models.FaceInstruction

/** The gate's per-frame advice and how close the face is to a capturable position (0..1). */
data class GateFeedback(
    val instruction: FaceInstruction,
    val closenessScore: Double,
)
