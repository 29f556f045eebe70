/*
 * Passes a Box scope and page index to the optional overlay in the viewer fields. It draws nothing
 * when fields or overlay is null.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

internal class SignatureOverlaySlot(
    private val fields: SignatureViewerFields?,
    private val index: Int
) {

    @Composable
    operator fun invoke(
        scope: BoxScope
    ) {
        fields?.overlay?.invoke(scope, index, currentComposer, 0)
    }
}
