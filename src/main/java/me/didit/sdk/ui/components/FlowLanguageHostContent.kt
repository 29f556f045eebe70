/*
 * Lays the language sheet over the flow content in a full-size Box. The sheet is shown only while
 * openState is true, and both of its exits work on that flag. Dismissing clears it. Selecting a
 * language either only closes the sheet, hands the change to the switcher, or updates the SDK
 * language and recreates the activity.
 */
package me.didit.sdk.ui.components

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.ui.LanguageSwitcher

// Hosts the flow content and, while open, the language sheet on top of it.
internal class FlowLanguageHostContent(
    private val content: @Composable BoxScope.() -> Unit,
    private val language: SupportedLanguage,
    private val switcher: LanguageSwitcher?,
    private val activity: Activity?,
    private val openState: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The content is drawn first, so the sheet, added after it in the same Box, sits on
            // top.
            content()
            if (openState.value) {
                LanguageSheet(
                    language = language,
                    onSelect = remember(language, switcher, activity) {
                        { target: SupportedLanguage ->
                            onLanguageSelected(
                                language,
                                switcher,
                                activity,
                                openState,
                                target,
                            )
                        }
                    },
                    onDismiss = remember {
                        { dismissSheet(openState) }
                    },
                )
            }
        }
    }

    private fun hideSheet(openState: MutableState<Boolean>) {
        openState.value = false
    }

    private fun dismissSheet(openState: MutableState<Boolean>) {
        openState.value = false
    }

    private fun onLanguageSelected(
        language: SupportedLanguage,
        switcher: LanguageSwitcher?,
        activity: Activity?,
        openState: MutableState<Boolean>,
        target: SupportedLanguage,
    ) {
        // Picking the language already in use only closes the sheet, with no switch and no
        // recreate.
        if (target == language) {
            openState.value = false
            return
        } else if (switcher != null) {
            // With a switcher, closing the sheet is left to the callback given to switchTo, which
            // runs hideSheet to clear openState.
            switcher.switchTo(target) { hideSheet(openState) }
            return
        } else {
            // Without a switcher, the flag is cleared, the SDK language is updated and the
            // activity is recreated so its UI is rebuilt. With a null activity, only the first two
            // steps happen.
            openState.value = false
            DiditSdk.updateLanguage(target)
            activity?.recreate()
            return
        }
    }
}
