/*
 * Composable wrapper that draws the investigator bar and hands it the close callback.
 */
package me.didit.sdk.features.investigator.ui

import androidx.compose.runtime.Composable

private class InvestigatorBarContent2(
    private val onClose: () -> Unit,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        InvestigatorBar(onClose = onClose)
    }
}
