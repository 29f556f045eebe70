/*
 * Pairs a title with its body text, both required.
 */
package me.didit.sdk.ui.flow

data class RepeatCopy(val title: String, val text: String)
