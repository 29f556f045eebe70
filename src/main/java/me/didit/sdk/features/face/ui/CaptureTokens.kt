package me.didit.sdk.features.face.ui

import androidx.compose.ui.graphics.Color
import me.didit.sdk.ui.theme.ThemeManager

/** Colours of the selfie camera's own screens (the preparing view), from the flow's theme. */
internal object CaptureTokens {
    val AccentText: Color get() = ThemeManager.accentText
    val SecondaryText: Color get() = ThemeManager.secondary
}
