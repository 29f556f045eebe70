package unnamed

import androidx.compose.foundation.selection.selectable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** Modifier.selectable under the compiled output's name (Role is a value class: passed boxed or null). */
object SelectionModifiers {
    @JvmStatic
    fun selectable(modifier: Modifier, selected: Boolean, enabled: Boolean, role: Any?, onClick: () -> Unit): Modifier =
        modifier.selectable(selected = selected, enabled = enabled, role = role as Role?, onClick = onClick)
}
