@file:JvmName("SmsConsentCall")

package me.didit.sdk.features.contact

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Kotlin callers' form of the SMS consent caption: each function hands on to the first commit's
// compiled form, SmsConsentKt.java (which is built).

/** Only digits count: "+1 (555) 010" needs the caption (North American numbers), "+44 1…" not. */
fun String.needsSmsConsentCaption(): Boolean = SmsConsentKt.needsSmsConsentCaption(this)

fun smsPrivacyUrl(locale: String): String = SmsConsentKt.smsPrivacyUrl(locale)

fun smsTermsUrl(locale: String): String = SmsConsentKt.smsTermsUrl(locale)

/** The SMS consent caption under the send button, with the terms and privacy links. */
@Composable
fun SmsConsentCaption() {
    SmsConsentKt.SmsConsentCaption(currentComposer, 0)
}
