/*
 * Reports the sheet as hidden, via onSheetShownChange(false), when its Compose effect is disposed.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.runtime.DisposableEffectResult

private class BottomControlsSheetDisposable(
    private val onSheetShownChange: (Boolean) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onSheetShownChange(false)
    }
}
