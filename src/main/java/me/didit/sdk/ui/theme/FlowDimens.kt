package me.didit.sdk.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed layout sizes of the flow screens. markIcon 32 centred in mark 72 leaves (72 - 32) / 2 = 20
 * on each side, and tile 40 is smaller than touch 44. Java callers read the getters under the
 * `getX_D9Ej5fM` names. (FlowDimens.java, the compiled form of this object, stays out of the
 * build as its second copy.)
 */
object FlowDimens {
    @get:JvmName("getBarHeight_D9Ej5fM") val barHeight: Dp = 56.dp
    @get:JvmName("getTouch_D9Ej5fM") val touch: Dp = 44.dp
    @get:JvmName("getSidePadding_D9Ej5fM") val sidePadding: Dp = 20.dp
    @get:JvmName("getBodyGap_D9Ej5fM") val bodyGap: Dp = 24.dp
    @get:JvmName("getButtonHeight_D9Ej5fM") val buttonHeight: Dp = 52.dp
    @get:JvmName("getMark_D9Ej5fM") val mark: Dp = 72.dp
    @get:JvmName("getMarkIcon_D9Ej5fM") val markIcon: Dp = 32.dp
    @get:JvmName("getTile_D9Ej5fM") val tile: Dp = 40.dp
    @get:JvmName("getTileRadius_D9Ej5fM") val tileRadius: Dp = 12.dp
    /** menuRadius and noteRadius share 14; both must change together for menus and notes to match. */
    @get:JvmName("getNoteRadius_D9Ej5fM") val noteRadius: Dp = 14.dp
    @get:JvmName("getMenuRadius_D9Ej5fM") val menuRadius: Dp = 14.dp
    @get:JvmName("getSheetRadius_D9Ej5fM") val sheetRadius: Dp = 24.dp
    @get:JvmName("getProgressMaxWidth_D9Ej5fM") val progressMaxWidth: Dp = 220.dp
}
