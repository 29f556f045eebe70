package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** Modifier.clickable under the compiled output's name (Role is a value class: passed boxed or null). */
object ClickableModifiers {
    /** Bits of [defaults]: 1 = enabled, 2 = onClickLabel, 4 = role left at their defaults. */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: () -> Unit, defaults: Int): Modifier =
        modifier.clickable(
            enabled = if (defaults and 1 != 0) true else enabled,
            onClickLabel = if (defaults and 2 != 0) null else onClickLabel,
            role = if (defaults and 4 != 0) null else role as Role?,
            onClick = onClick,
        )

    /** clickable(interactionSource, indication, enabled, onClickLabel, role, onClick); bits 3/4 of [defaults]: label/role left out. */
    @JvmStatic
    fun clickable(
        modifier: Modifier,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
        indication: androidx.compose.foundation.Indication?,
        enabled: Boolean,
        onClickLabel: String?,
        role: Any?,
        onClick: () -> Unit,
        defaults: Int,
    ): Modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = if (defaults and 8 != 0) null else onClickLabel,
        role = if (defaults and 16 != 0) null else role as Role?,
        onClick = onClick,
    )
}
