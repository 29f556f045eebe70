package me.didit.sdk.ui.components

import me.didit.sdk.ui.flow.NodePosition
import androidx.compose.ui.focus.FocusRequester as FocusHandle

/**
 * Every field has a default, so FlowChrome() is valid; a null node counts as index 0, so
 * repeatCounter is null.
 */
internal data class FlowChrome(
    val stepWords: String? = null,
    val languageCode: String? = null,
    val onLanguage: () -> Unit = {},
    val languageFocus: FocusHandle? = null,
    val node: NodePosition? = null,
    val languageOpen: Boolean = false,
    val keepsStepLabelWhole: Boolean = false,
    /** The chrome's back action; a screen that offers its own back path provides null. */
    val onBack: (() -> Unit)? = null,
) {
    /** The step words once the node index reaches 2, otherwise null. */
    val repeatCounter: String?
        get() = if ((node?.index ?: 0) >= 2) stepWords else null
}
