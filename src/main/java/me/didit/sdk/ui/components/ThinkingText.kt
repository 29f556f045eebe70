package me.didit.sdk.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/** Ease for char entry, exit and rise, and for the cross-fade. */
private val EASE_IOS = CubicBezierEasing(0.32f, 0.72f, 0.0f, 1.0f)

/** Scripts shown with a whole-message cross-fade instead of per-char animation (Arabic, Indic, Thai, Lao, Tibetan, Myanmar, Khmer). */
private const val COMPLEX_SCRIPT_PATTERN =
    "[\u0600-\u06ff\u0750-\u077f\u08a0-\u08ff\ufb50-\ufdff\ufe70-\ufeff" +
        "\u0900-\u0dff\u0e00-\u0e7f\u0e80-\u0eff\u0f00-\u0fff\u1000-\u109f\u1780-\u17ff]"

private val COMPLEX_SCRIPT_REGEX = Regex(COMPLEX_SCRIPT_PATTERN)

private const val HOLD_MS_DEFAULT = 1_600L

/** Hold before the cross-fade swap (complex scripts). */
private const val CROSSFADE_HOLD_MS = 2_600L

/**
 * ThinkingText — animated cycling "thinking…" messages.
 *
 *  - Other scripts: per-char stagger (entry 280 ms + 30 ms/char, hold, exit 220 ms +
 *    18 ms/char). The hold-state shimmer pulses each character's alpha, staggered across
 *    the characters.
 *  - Complex scripts (Arabic, Hindi, Bengali, Tamil, …): cross-fade of complete messages.
 */
@Composable
fun ThinkingText(
    messages: List<String>,
    modifier: Modifier = Modifier,
    holdMs: Long = HOLD_MS_DEFAULT,
) {
    if (messages.isEmpty()) return

    val isComplex = remember(messages) {
        // One complex-script message switches the whole list to cross-fade, so all messages use
        // the same style.
        messages.any { COMPLEX_SCRIPT_REGEX.containsMatchIn(it) }
    }
    var index by remember(messages) { mutableStateOf(0) }
    // The modulo keeps index within the list size.
    val current = messages[index % messages.size]

    if (isComplex) {
        LaunchedEffect(index, messages) {
            // With one message there is nothing to swap, so it stays shown.
            if (messages.size <= 1) return@LaunchedEffect
            delay(CROSSFADE_HOLD_MS)
            index = (index + 1) % messages.size
        }

        Crossfade(
            targetState = current,
            modifier = modifier.semantics { contentDescription = current },
            animationSpec = tween(300, easing = EASE_IOS),
            label = "",
        ) { message ->
            Text(
                text = message,
                color = ThemeManager.onBackground,
                style = DiditTypography.caption,
            )
        }
        return
    }

    // Per-char stagger path: the phase drives every char through IN, HOLD and OUT.
    var phase by remember(messages) { mutableStateOf(ThinkingPhase.IN) }
    val chars = remember(current) { current.toList() }
    val words = remember(current) {
        var acc = 0
        current.split(" ").map { word ->
            val w = ThinkingWord(chars = word.toList(), startIndex = acc)
            // The +1 skips the space removed by split, so startIndex matches the char's position
            // in current. For "ab cd" the words start at 0 and 3.
            acc += word.length + 1
            w
        }
    }

    LaunchedEffect(index, messages) {
        phase = ThinkingPhase.IN
        // With 10 chars this is 10 * 30 + 280 = 580 ms, when the last char finishes entering. An
        // empty message still counts as one char.
        val totalIn = chars.size.coerceAtLeast(1) * STAGGER_IN_MS + CHAR_IN_MS
        delay(totalIn.toLong())
        phase = ThinkingPhase.HOLD
        // A single message stays in HOLD, shimmering without end, and never exits.
        if (messages.size <= 1) return@LaunchedEffect
        delay(holdMs)
        phase = ThinkingPhase.OUT
        val totalOut = chars.size.coerceAtLeast(1) * STAGGER_OUT_MS + CHAR_OUT_MS
        delay(totalOut.toLong())
        // Changing index restarts this effect, so the cycle repeats for the next message.
        index = (index + 1) % messages.size
    }

    // Keying on index gives each message fresh chars, so every Animatable restarts at alpha 0 and
    // rise 3 rather than keeping the previous message's exit values.
    key(index) {
        // The content description holds the whole message, so screen readers read it as one text
        // rather than char by char.
        ThinkingFlowRow(
            words = words,
            total = chars.size,
            phase = phase,
            modifier = modifier.semantics { contentDescription = current },
        )
    }
}

@Composable
private fun ThinkingFlowRow(
    words: List<ThinkingWord>,
    total: Int,
    phase: ThinkingPhase,
    modifier: Modifier = Modifier,
) {
    DiditFlowRow(
        horizontalSpacing = 4.dp,
        verticalSpacing = 2.dp,
        modifier = modifier,
    ) {
        words.forEach { word ->
            Row {
                word.chars.forEachIndexed { i, c ->
                    AnimatedThinkingChar(c = c, index = word.startIndex + i, total = total, phase = phase)
                }
            }
        }
    }
}

@Composable
private fun AnimatedThinkingChar(
    c: Char,
    index: Int,
    total: Int,
    phase: ThinkingPhase,
) {
    val alpha = remember { Animatable(0f) }
    val riseDp = remember { Animatable(3f) }

    LaunchedEffect(phase) {
        when (phase) {
            ThinkingPhase.IN -> {
                delay(index * STAGGER_IN_MS.toLong())
                // Alpha runs in a child coroutine so it fades together with the rise. The effect
                // only finishes once both are done.
                launch { alpha.animateTo(0.7f, tween(280, easing = EASE_IOS)) }
                riseDp.animateTo(0f, tween(280, easing = EASE_IOS))
            }
            ThinkingPhase.HOLD -> {
                // Subtle wave: brief fade-up-and-down staggered across the message so the row
                // looks alive while waiting for the next message swap.
                delay(index * 55L)
                // The shimmer loops until a phase change cancels this effect.
                while (isActive) {
                    alpha.animateTo(1f, tween(750, easing = FastOutSlowInEasing))
                    alpha.animateTo(0.7f, tween(750, easing = FastOutSlowInEasing))
                }
            }
            ThinkingPhase.OUT -> {
                // Exit runs in reverse, so the last char leaves first. With 10 chars, char 0 waits
                // 9 * 18 = 162 ms.
                delay((total - 1 - index) * STAGGER_OUT_MS.toLong())
                launch { alpha.animateTo(0f, tween(220, easing = EASE_IOS)) }
                riseDp.animateTo(-2f, tween(220, easing = EASE_IOS))
            }
        }
    }

    Text(
        text = c.toString(),
        modifier = Modifier.graphicsLayer {
            this.alpha = alpha.value
            // The rise is kept in dp and turned into pixels here.
            translationY = riseDp.value * density
        },
        color = ThemeManager.onBackground,
        style = DiditTypography.caption,
    )
}

private const val STAGGER_IN_MS = 30

private const val STAGGER_OUT_MS = 18

private const val BASE_OPACITY = 0.7f

private const val RISE_IN_DP = 3f
private const val RISE_OUT_DP = -2f

private const val CHAR_IN_MS = 280
private const val CHAR_OUT_MS = 220

private const val SHIMMER_STEP_MS = 55
/** Hold-state shimmer half-cycle (rise to full then back down). */
private const val SHIMMER_HALF_CYCLE_MS = 750

/**
 * Selects upload-screen thinking messages.
 *
 * Lists with at most one message are returned unchanged; otherwise the first message is dropped
 * when [dropFirst] is set, else the last one.
 */
fun uploadThinkingMessages(messages: List<String>, dropFirst: Boolean): List<String> =
    when {
        // A list of zero or one messages is never shortened, so a single message survives.
        messages.size <= 1 -> messages
        dropFirst -> messages.drop(1)
        else -> messages.dropLast(1)
    }
