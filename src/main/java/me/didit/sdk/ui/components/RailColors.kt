package me.didit.sdk.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Color pair for a progress rail: its track and the end color of its fill.
 */
internal data class RailColors(
    @get:JvmName("getTrack_0d7_KjU") val track: Color,
    @get:JvmName("getFillEnd_0d7_KjU") val fillEnd: Color,
)
