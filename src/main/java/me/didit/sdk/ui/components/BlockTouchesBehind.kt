package me.didit.sdk.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Intercepts taps on this element so they don't reach the UI underneath.
 */
fun Modifier.blockTouchesBehind(): Modifier = this.pointerInput(Unit) {
    // The empty onTap still makes the detector claim taps here; other gestures are not handled.
    detectTapGestures(onTap = { })
}
