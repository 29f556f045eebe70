package me.didit.sdk.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Color pair for a progress rail: its track and the end color of its fill.
 */
internal data class RailColors(
    val track: Color,
    val fillEnd: Color,
)
