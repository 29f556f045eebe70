/*
 * Removes the given autofill node from the autofill tree's children, looked up by the node's id,
 * when the owning effect is disposed.
 */
package me.didit.sdk.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillTree

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class AutofillNodeDisposable(
    private val autofillTree: AutofillTree,
    private val node: AutofillNode,
) : DisposableEffectResult {
    override fun dispose() {
        autofillTree.children.remove(node.id)
    }
}
