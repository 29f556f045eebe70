package unnamed

import androidx.compose.ui.semantics.Role

/** A boxed semantics Role by its int value (Role is a value class Java cannot box). */
object Roles {
    @JvmStatic
    fun of(value: Int): Any? = when (value) {
        0 -> Role.Button
        1 -> Role.Checkbox
        2 -> Role.Switch
        3 -> Role.RadioButton
        4 -> Role.Tab
        5 -> Role.Image
        6 -> Role.DropdownList
        else -> null
    }
}
