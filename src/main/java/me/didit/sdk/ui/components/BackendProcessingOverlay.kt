/*
 * Shows a blocking processing screen with a spinner, a title and one rotating status message,
 * after an initial delay. Two effects start when the composable enters composition: one sets ready
 * after appearAfterMs, and the other moves a cursor through a shuffled order of the pipe-separated
 * messages at random 2 s or 4 s intervals. Nothing is drawn until ready is true, though the
 * carousel is already running by then.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.random.Random
import me.didit.sdk.R
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Full-screen state shown while the backend is processing. It appears after
 * [appearAfterMs] and rotates through the processing messages in shuffled order.
 */
@Composable
fun BackendProcessingOverlay(
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)? = null,
    appearAfterMs: Long = MAX_WAIT_MILLIS,
) {
    // The single string resource holds every message joined by "|", and split always returns at
    // least one entry.
    val messages = stringResource(R.string.didit_face_processing_messages).split("|")
    val title = stringResource(R.string.didit_face_processing_title)
    // A zero or negative delay makes the screen visible on the first composition, so it does not
    // wait for the effect below.
    var ready by remember { mutableStateOf(appearAfterMs <= 0L) }
    // order is a permutation of message indices and position indexes into it; with 3 messages
    // order could be [2,0,1], giving messages 2, 0, 1 in turn.
    var order by remember { mutableStateOf(messages.indices.shuffled()) }
    var position by remember { mutableStateOf(0) }

    LaunchedEffect(Unit) {
        delay(appearAfterMs)
        ready = true
    }

    // Keyed on Unit, so the loop starts once per entry into composition and is cancelled when the
    // overlay leaves it.
    LaunchedEffect(Unit) {
        delay(if (Random.nextBoolean()) CAROUSEL_FAST_MILLIS else CAROUSEL_SLOW_MILLIS)
        while (true) {
            // Reshuffle once every message has been shown
            if (position + 1 >= order.size) {
                // With 3 messages, at position 2 the check 2+1>=3 holds, so a fresh permutation
                // starts at 0; its first entry may repeat the message just shown.
                order = messages.indices.shuffled()
                position = 0
            } else {
                position += 1
            }
            delay(if (Random.nextBoolean()) CAROUSEL_FAST_MILLIS else CAROUSEL_SLOW_MILLIS)
        }
    }

    // Returning here still leaves both effects running, since they were launched above.
    if (!ready) return

    val messageIndex = order.getOrNull(position)
    // Falls back to index 0 when position has no entry, and to empty text when that index is
    // missing.
    val message = messages.getOrNull(messageIndex ?: 0).orEmpty()

    // The step header above and the footer below frame the content, and the equal weighted spacers
    // around it keep it vertically centred.
    ScreenContainer(Modifier.blockTouchesBehind()) {
        FeatureStepsHeader(currentStep, totalSteps, null, onClose)

        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DiditDimensions.spacingXL),
            verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingLG),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = ThemeManager.button1,
                strokeWidth = 4.dp,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    style = DiditTypography.headline,
                    color = ThemeManager.primary,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = message,
                    style = DiditTypography.body,
                    color = ThemeManager.secondary,
                    textAlign = TextAlign.Center,
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        PoweredByView(Modifier.padding(DiditDimensions.spacingLG))
    }
}

/**
 * Default delay before the overlay appears, so short backend calls never show it.
 */
private const val MAX_WAIT_MILLIS: Long = 2_000L

// Each message stays on screen for one of two durations, picked at random.
private const val CAROUSEL_FAST_MILLIS: Long = 2_000L
private const val CAROUSEL_SLOW_MILLIS: Long = 4_000L
