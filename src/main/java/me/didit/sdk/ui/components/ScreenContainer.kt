@file:JvmName("ScreenContainerCall")

package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.SlotCasts

/**
 * Full-screen themed container with the sandbox banner above a padded content column: Kotlin
 * callers' form of ScreenContainerKt.ScreenContainer_uFdPcIQ (Java), which takes the padding as
 * its dp value and [content] as the plain function type it invokes.
 */
@Composable
fun ScreenContainer(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    ScreenContainerKt.ScreenContainer_uFdPcIQ(
        modifier, horizontalPadding.value, SlotCasts.function3(content), currentComposer, 0, 0,
    )
}
