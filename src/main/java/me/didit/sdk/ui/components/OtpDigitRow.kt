/*
 * Draws the visible OTP code as a horizontal row of codeLength boxes, one per position of code,
 * either through the caller's digitBox slot or through the built-in DigitBox. The row and the
 * hidden input field share isFocused, and previousLength drives the entry stagger. While showError
 * is true, the whole row is offset sideways by the shake animation.
 */
package me.didit.sdk.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.ThemeManager

// MARK: - OTP digit row

@Composable
internal fun OtpDigitRow(digitBox: (@Composable RowScope.(Char?, Boolean) -> Unit)?, grouped: Boolean, showError: Boolean, shake: Animatable<Float, *>, shakePx: Float, codeLength: Int, code: String, locked: Boolean, reducedMotion: Boolean, masked: Boolean, isFocused: MutableState<Boolean>, previousLength: MutableIntState) {
    val spaced = DiditDimensions.spacingSM
    // Full height is requested only for a custom slot or the grouped layout; fixed-size boxes keep
    // their own height.
    Row(
        modifier = Modifier.then(if (digitBox != null || grouped) Modifier.fillMaxHeight() else Modifier).graphicsLayer { applyShakeOffset(shakePx, showError, shake) },
        horizontalArrangement = Arrangement.spacedBy(spaced, Alignment.CenterHorizontally),
    ) {
        repeat(codeLength) { index ->
            if (digitBox != null) {
                // The custom slot gets the raw character, not the masked one, plus whether this
                // index is the next empty position, without regard to focus or lock.
                digitBox(code.getOrNull(index), code.length == index)
            } else {
                val ch = code.getOrNull(index)
                // A present character becomes a bullet only when masked; an empty slot stays null
                // either way.
                val renderedChar = ch?.takeIf { masked }?.let { '•' } ?: ch
                // Only the slot at index code.length can be active, so a full code with length
                // equal to codeLength highlights no box.
                val isActive = isFocused.value && code.length == index && !locked
                // Stagger only the digits added since the previous length.
                val delayMs = (index - previousLength.intValue).coerceAtLeast(0) * 30
                val boxSize = if (grouped) {
                    // Grouped boxes share the row width equally instead of using the fixed 44 by
                    // 52 dp size.
                    Modifier.weight(1f).height(OTP_GROUPED_BOX_HEIGHT)
                } else {
                    Modifier.size(width = 44.dp, height = 52.dp)
                }
                val activeBg = if (grouped) {
                    ThemeManager.background
                } else {
                    ThemeManager.surface2
                }
                DigitBox(renderedChar, isActive, showError, delayMs, reducedMotion, locked, boxSize, activeBg)
            }
        }
    }
}

private fun GraphicsLayerScope.applyShakeOffset(shakePx: Float, showError: Boolean, shake: Animatable<Float, *>) {
    // With shake at 0.5 and shakePx 10, the row shifts 5 px; without an error it rests at 0.
    translationX = if (showError) shake.value * shakePx else 0f
}
