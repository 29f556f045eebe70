package me.didit.sdk.ui.components

import android.app.Activity
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.ui.LanguageSwitcher

/**
 * Switches the flow to [target]: through the host's switcher when there is one; otherwise the
 * language is stored and [activity] recreated to reload its resources (a null activity gets only
 * the stored update).
 */
internal fun LanguageSwitcher?.changeLanguage(activity: Activity?, target: SupportedLanguage) {
    if (this != null) {
        switchTo(target) {}
    } else {
        DiditSdk.updateLanguage(target)
        activity?.recreate()
    }
}
