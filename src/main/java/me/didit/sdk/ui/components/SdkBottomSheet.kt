/*
 * Shows a modal bottom sheet inside a full-screen Compose dialog, with one Animatable progress
 * value driving both the scrim and the sheet: 1 means hidden and 0 means fully shown. On first
 * composition the value animates to 0, or snaps there when the system animator duration scale is
 * 0. Back presses, scrim taps and dialog dismiss requests all go through one guarded path that
 * animates back to 1 before calling onDismissRequest.
 */
package me.didit.sdk.ui.components

import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.launch
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Duration in milliseconds shared by the enter and exit motion.
 */
private const val SHEET_MOTION_MS = 300

/**
 * Full-screen scrim inside a Compose Dialog with a bottom sheet that slides in/out
 * (scrim fades, sheet slides up/down).
 */
@JvmName("SdkBottomSheet_TgFrcIs")
@Composable
fun SdkBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = ThemeManager.background,
    shape: Shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
    /** Fraction of the host dialog height. Set null to wrap content (default: 0.9). */
    fillMaxHeightFraction: Float? = 0.9f,
    scrim: Float = 0.5f,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Starts at 1 so the first frame draws the sheet below the screen with a clear scrim, before
    // the enter animation runs.
    val progress = remember { Animatable(1f) }
    val context = LocalContext.current
    // A scale of 0 means the user turned animations off, so motion is skipped. The setting is read
    // only once, when this is first composed.
    val animationsEnabled = remember {
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f,
        ) != 0f
    }
    val motion = tween<Float>(SHEET_MOTION_MS, easing = FastOutSlowInEasing)

    LaunchedEffect(Unit) {
        if (animationsEnabled) progress.animateTo(0f, motion)
        else progress.snapTo(0f)
    }

    // Scrim opacity follows progress linearly. For example, progress 0.5 with scrim 0.5 gives
    // alpha 0.25.
    val scrimAlpha = (1f - progress.value) * scrim
    var dismissing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    val requestDismiss: () -> Unit = remember(scope, progress, motion, onDismissRequest) {
        {
            // Makes repeated back presses or taps during the exit animation call onDismissRequest
            // only once. It is never reset here.
            if (!dismissing) {
                dismissing = true
                scope.launch {
                    // With animations off, the sheet is not moved and onDismissRequest runs at
                    // once.
                    if (animationsEnabled) progress.animateTo(1f, motion)
                    onDismissRequest()
                }
            }
        }
    }

    BackHandler { requestDismiss() }

    Dialog(
        onDismissRequest = requestDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        val view = LocalView.current
        val window = (view.parent as? DialogWindowProvider)?.window
        SideEffect {
            window?.apply {
                // The dialog's own dim is zeroed so only the animated scrim darkens the screen.
                // Transparent bars let the scrim reach the screen edges, since the decor does not
                // fit system windows.
                setDimAmount(0f)
                setStatusBarColor(Color.Transparent.toArgb())
                setNavigationBarColor(Color.Transparent.toArgb())
            }
        }

        Box(Modifier.fillMaxSize()) {
            // Scrim: tapping outside the sheet dismisses it, without a ripple
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = scrimAlpha))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = requestDismiss,
                    ),
            )
            Column(
                modifier
                    .align(Alignment.BottomCenter)
                    .graphicsLayer { translationY = progress.value * size.height }
                    .fillMaxWidth()
                    .let { if (fillMaxHeightFraction != null) it.fillMaxHeight(fillMaxHeightFraction) else it }
                    .clip(shape)
                    .background(containerColor)
                    .navigationBarsPadding()
                    .imePadding(),
                content = content,
            )
        }
    }
}
