package me.didit.sdk.ui.screens

/** One resubmit line: an optional step word and the reason. */
data class ResubmitLine(val step: String?, val reason: String)
