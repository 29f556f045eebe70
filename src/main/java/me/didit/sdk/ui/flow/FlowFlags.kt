package me.didit.sdk.ui.flow

import me.didit.sdk.ui.theme.ThemeManager

/** Switches of the flow's copy. */
object FlowFlags {
    /** The start screen uses the short legal sentence with a separate link row, and the short CTA. */
    var shortLegalText: Boolean = true
}

/** The name the flow's copy uses for the app: the white-label app name when one is set. */
val flowAppName: String
    get() = ThemeManager.appName?.takeIf { it.isNotBlank() } ?: DEFAULT_APP_NAME

/** True when a white-label config restyles the flow. */
val isWhiteLabel: Boolean
    get() = ThemeManager.isCustomized

private const val DEFAULT_APP_NAME = "Identity Verification"
