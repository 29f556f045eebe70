package me.didit.sdk.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The SDK's spacing, radius and size scale. Java callers read the getters under the
 * `getX_D9Ej5fM` names the compiled output uses.
 */
object DiditDimensions {
    @get:JvmName("getSpacingXXS_D9Ej5fM") val spacingXXS: Dp = 2.dp
    @get:JvmName("getSpacingXS_D9Ej5fM") val spacingXS: Dp = 4.dp
    @get:JvmName("getSpacingSM_D9Ej5fM") val spacingSM: Dp = 8.dp
    @get:JvmName("getSpacingMD_D9Ej5fM") val spacingMD: Dp = 12.dp
    @get:JvmName("getSpacingLG_D9Ej5fM") val spacingLG: Dp = 16.dp
    @get:JvmName("getSpacingXL_D9Ej5fM") val spacingXL: Dp = 24.dp
    @get:JvmName("getSpacingXXL_D9Ej5fM") val spacingXXL: Dp = 32.dp
    @get:JvmName("getSpacingXXXL_D9Ej5fM") val spacingXXXL: Dp = 48.dp

    @get:JvmName("getRadiusSmall_D9Ej5fM") val radiusSmall: Dp = 8.dp
    @get:JvmName("getRadiusMedium_D9Ej5fM") val radiusMedium: Dp = 12.dp
    /** Default button corner; a white-label config replaces it (ThemeManager.radiusButton). */
    @get:JvmName("getRadiusButton_D9Ej5fM") val radiusButton: Dp = 12.dp
    /** Default panel corner; a white-label config replaces it (ThemeManager.radiusPanel). */
    @get:JvmName("getRadiusPanel_D9Ej5fM") val radiusPanel: Dp = 16.dp
    /** Fully rounded (pill) corner. */
    @get:JvmName("getRadiusFull_D9Ej5fM") val radiusFull: Dp = 999.dp

    @get:JvmName("getIconSmall_D9Ej5fM") val iconSmall: Dp = 16.dp
    @get:JvmName("getIconMedium_D9Ej5fM") val iconMedium: Dp = 20.dp
    @get:JvmName("getIconLarge_D9Ej5fM") val iconLarge: Dp = 24.dp
    @get:JvmName("getIconHuge_D9Ej5fM") val iconHuge: Dp = 64.dp
    @get:JvmName("getButtonHeightMax_D9Ej5fM") val buttonHeightMax: Dp = 56.dp

    /** The vertical progress rail: its length and its thickness. */
    @get:JvmName("getProgressBarHeight_D9Ej5fM") val progressBarHeight: Dp = 40.dp
    @get:JvmName("getProgressBarWidth_D9Ej5fM") val progressBarWidth: Dp = 4.dp
}
