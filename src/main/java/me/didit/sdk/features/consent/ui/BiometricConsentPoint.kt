package me.didit.sdk.features.consent.ui

import androidx.annotation.DrawableRes

/** One disclosure row: a bold [label] followed by the regular [text]. */
data class BiometricConsentPoint(
    val label: String,
    val text: String,
    @DrawableRes val icon: Int,
) {
    /**
     * Label and text are joined by one space; the icon is not part of it.
     */
    val line: String get() = "$label $text"
}
