/*
 * Holds a current step, a step total and an optional close callback.
 */
package me.didit.sdk.ui.components

data class StepProgress(val current: Int, val total: Int, val onClose: (() -> Unit)?)
