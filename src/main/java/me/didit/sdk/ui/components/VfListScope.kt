package me.didit.sdk.ui.components

import androidx.compose.runtime.Composable

/**
 * The receiver of a VfList's content: each [row] call adds one row, drawn in order. (VfListScope.java,
 * the compiled form of this class, stays out of the build as its second copy.)
 */
class VfListScope {
    internal val rows: MutableList<@Composable () -> Unit> = ArrayList()

    fun row(row: @Composable () -> Unit) {
        rows.add(row)
    }
}
