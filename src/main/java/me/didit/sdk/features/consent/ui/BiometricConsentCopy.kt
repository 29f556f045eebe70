package me.didit.sdk.features.consent.ui

/**
 * The biometric-consent screen's visible strings.
 *
 * @property title heading of the screen
 * @property subtitle text below the title
 * @property points the disclosure rows, in display order
 * @property policy label of the privacy-policy link
 * @property checkbox consent-checkbox label
 * @property agree copy for the agreement button
 */
data class BiometricConsentCopy(
    val title: String,
    val subtitle: String,
    val points: List<BiometricConsentPoint>,
    val policy: String,
    val checkbox: String,
    val agree: String,
) {
    /** Every visible label, in display order. */
    val lines: List<String> get() = listOf(title, subtitle) + points.map { it.line } + listOf(policy, checkbox, agree)
}
