package me.didit.sdk.features.face.detection

/**
 * The y-bounds the face must fit between — the chrome (top bar above,
 * controls below), plus the margin kept around the ring.
 */
data class OvalBounds(
    val topBarBottom: Double,
    val controlsTop: Double,
    val ringMargin: Double,
)
