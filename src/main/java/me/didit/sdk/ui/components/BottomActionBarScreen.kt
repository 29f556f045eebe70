package me.didit.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.ThemeManager

/**
 * A screen whose [content] fills the space above a bar of actions ([bottomBar]) pinned to the
 * bottom. With [scrollable] the content scrolls when it is taller than the space left.
 */
@Composable
fun BottomActionBarScreen(
    scrollable: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
    bottomBar: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize().background(ThemeManager.background).imePadding()) {
        Column(
            Modifier.weight(1f).fillMaxWidth()
                .then(if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                .padding(horizontal = DiditDimensions.spacingLG),
            content = content,
        )
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding()
                .padding(horizontal = DiditDimensions.spacingLG, vertical = DiditDimensions.spacingLG),
            verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
            content = bottomBar,
        )
    }
}
