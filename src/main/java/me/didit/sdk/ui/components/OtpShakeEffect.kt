package me.didit.sdk.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlin.math.PI
import kotlin.math.sin

// Three full sine oscillations over the course of the animation.
private val shakeWave = Easing { fraction -> sin(fraction * 6f * PI.toFloat()) }

/** Shakes the error state briefly, then clears the invalid code. */
internal suspend fun CoroutineScope.OtpShakeEffect(showError: Boolean, reducedMotion: Boolean, shake: Animatable<Float, *>, onCodeChange: (String) -> Unit) {
    if (!showError) return
    // With reduced motion the invalid code is cleared immediately, without any offset.
    if (reducedMotion) {
        onCodeChange("")
        return
    }
    // Starting from 0 lets a repeated error restart the shake from rest.
    shake.snapTo(0f)
    shake.animateTo(1f, tween(durationMillis = 240, easing = shakeWave))
    shake.snapTo(0f)
    // Clearing only after the animation keeps the wrong digits visible while they shake.
    onCodeChange("")
}
