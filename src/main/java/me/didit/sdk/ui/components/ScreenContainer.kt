package me.didit.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.didit.sdk.features.sandbox.ui.SandboxBannerKt
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Full-screen container in the theme background (read on every run, so a theme change shows on
 * the next one), inside the system bars: the sandbox banner, then a column holding [content]
 * with [horizontalPadding] on both sides (0 by default: content touches the edges). The content
 * sees the sandbox strip as shown. (ScreenContainerKt.java, the compiled form of this file, stays
 * out of the build as its second copy.)
 */
@JvmName("ScreenContainer_uFdPcIQ")
@Composable
fun ScreenContainer(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier
            .fillMaxSize()
            .background(ThemeManager.background)
            .windowInsetsPadding(WindowInsets.systemBars),
    ) {
        SandboxBannerKt.SandboxBanner(null, false, currentComposer, 0, 3)
        CompositionLocalProvider(SandboxBannerKt.getLocalSandboxStripShown() provides true) {
            Column(Modifier.padding(horizontal = horizontalPadding)) { content() }
        }
    }
}
