package me.didit.sdk.features.document.camera

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the camera control row: the shutter in the middle between two side slots of the same
 * width (the face overlay and the camera side actions place themselves by these).
 */
object CameraControlRow {
    /** The row is at least this tall, so it keeps its height when the 76 dp shutter is hidden. */
    @get:JvmName("getMinHeight_D9Ej5fM") val minHeight: Dp = 96.dp
    /** Horizontal padding at both ends of the row. */
    @get:JvmName("getSidePadding_D9Ej5fM") val sidePadding: Dp = 16.dp
    /** Width of each side slot (the camera switch on the left, the tips action on the right). */
    @get:JvmName("getSideWidth_D9Ej5fM") val sideWidth: Dp = 72.dp
    /** Top inset of a side action's button inside its slot. */
    @get:JvmName("getButtonInset_D9Ej5fM") val buttonInset: Dp = 4.dp
}
