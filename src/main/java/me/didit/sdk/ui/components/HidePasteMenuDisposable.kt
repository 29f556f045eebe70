/*
 * Calls the supplied hide callback when the owning effect is disposed.
 */
package me.didit.sdk.ui.components

import androidx.compose.runtime.DisposableEffectResult

class HidePasteMenuDisposable(
    private val hidePasteMenu: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        hidePasteMenu()
    }
}
