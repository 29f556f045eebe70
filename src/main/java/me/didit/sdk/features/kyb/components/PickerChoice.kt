/*
 * Holds one picker row's label, selected flag and pick callback.
 */
package me.didit.sdk.features.kyb.components

internal data class PickerChoice(val label: String, val isSelected: Boolean, val onPick: () -> Unit)
