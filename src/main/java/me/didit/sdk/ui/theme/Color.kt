/*
 * Converts a Compose color to `#RRGGBBAA` hex text and parses hex strings back into colors,
 * reading two-digit channels after FlowContrast.isHex accepts the string.
 */
package me.didit.sdk.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * The color as `#RRGGBBAA` in uppercase hex.
 */
internal fun Color.cssHex(): String {
    val argb = toArgb()
    // `ushr` keeps alpha in 0..255, so opaque white 0xFFFFFFFF gives 255 and "#FFFFFFFF" rather
    // than a negative value.
    val alpha = (argb ushr 24)
    return "#%06X%02X".format(argb and 0xFFFFFF, alpha)
}
internal fun String.toColor(fallback: Color = Color.Unspecified): Color = toColorOrNull() ?: fallback

internal fun String.toColorOrNull(): Color? {
    if (!FlowContrast.isHex(this)) return null
    // Short forms double each digit, so "#F0A" becomes "FF00AA".
    val hex = trim().removePrefix("#").let { value ->
        if (value.length <= 4) value.map { "$it$it" }.joinToString("") else value
    }
    val r = hex.substring(0, 2).toInt(16)
    val g = hex.substring(2, 4).toInt(16)
    val b = hex.substring(4, 6).toInt(16)
    // Without a fourth byte the color is opaque.
    val a = if (hex.length == 8) hex.substring(6, 8).toInt(16) else 0xFF
    return Color(r, g, b, a)
}
