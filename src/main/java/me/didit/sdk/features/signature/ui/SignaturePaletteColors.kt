package me.didit.sdk.features.signature.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import me.didit.sdk.ui.theme.ThemeManager

/** The signature screens' palette for the current theme's lightness. */
@Composable
internal fun signaturePalette(): SignaturePalette {
    val dark = ThemeManager.isDark
    return remember(dark) { SignaturePalette(dark) }
}

/*
 * The palette's colours as Compose colours: SignaturePalette keeps each one packed in a long.
 */
internal val SignaturePalette.well: Color get() = Color(getWell_0d7_KjU().toULong())
internal val SignaturePalette.error: Color get() = Color(getError_0d7_KjU().toULong())
internal val SignaturePalette.errorTint: Color get() = Color(getErrorTint_0d7_KjU().toULong())
internal val SignaturePalette.ok: Color get() = Color(getOk_0d7_KjU().toULong())
internal val SignaturePalette.danger: Color get() = Color(getDanger_0d7_KjU().toULong())
internal val SignaturePalette.line: Color get() = Color(getLine_0d7_KjU().toULong())
