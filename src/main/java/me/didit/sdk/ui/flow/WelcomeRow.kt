package me.didit.sdk.ui.flow

/** A welcome row: title + optional detail line. */
data class WelcomeRow(val title: String, val text: String?)
