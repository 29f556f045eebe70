@file:JvmName("StatusBarAppearanceStateKt")

package me.didit.sdk.ui.theme

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.core.view.WindowCompat

/**
 * Keeps [window]'s system bar icons readable: light icons while a camera screen is showing
 * (StatusBarAppearanceState) or on a dark theme, dark icons otherwise.
 */
@Composable
fun SyncSystemBarIconAppearance(window: Window) {
    val lightIcons = StatusBarAppearanceState.INSTANCE.forcesLightSystemBarIcons || ThemeManager.isDark
    SideEffect {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = !lightIcons
        controller.isAppearanceLightNavigationBars = !lightIcons
    }
}

/** While [active], counts this screen as a camera screen, so the system bar icons turn light. */
@Composable
fun CameraSystemBarOverride(active: Boolean) {
    DisposableEffect(active) {
        if (active) StatusBarAppearanceState.INSTANCE.cameraScreenAppeared()
        onDispose {
            if (active) StatusBarAppearanceState.INSTANCE.cameraScreenDisappeared()
        }
    }
}
