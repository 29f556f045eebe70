/*
 * Holds one action's label, style, loading and enabled flags, optional drawable icon, and click
 * callback.
 */
package me.didit.sdk.ui.components

import androidx.annotation.DrawableRes

internal data class ProblemAction(
    val text: String,
    val style: ProblemActionStyle,
    val loading: Boolean = false,
    val enabled: Boolean = true,
    @DrawableRes val icon: Int? = null,
    val onClick: () -> Unit,
)
