@file:JvmName("ContactUiCall")

package me.didit.sdk.features.contact

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import unnamed.ComposableSlots

// Kotlin callers' form of the contact building blocks: each function hands on to the first
// commit's compiled form, ContactUiKt.java (which is built), passing the composer itself, no
// changed bits (every argument is compared) and no defaults (the Kotlin defaults are filled here).
// The test tags are ContactUiKt's.
const val CONTACT_CODE_CHECKING_TAG = ContactUiKt.CONTACT_CODE_CHECKING_TAG
const val CONTACT_COUNTRY_NOTICE_TAG = ContactUiKt.CONTACT_COUNTRY_NOTICE_TAG
const val CONTACT_FIELD_ERROR_TAG = ContactUiKt.CONTACT_FIELD_ERROR_TAG
const val CONTACT_WRONG_CODE_TAG = ContactUiKt.CONTACT_WRONG_CODE_TAG

/** Column section: spacing, a title, the caller's fields, then closing spacing. */
@Composable
fun ColumnScope.ContactHeading(title: String, fields: @Composable () -> Unit) {
    ContactUiKt.ContactHeading(this, title, ComposableSlots.content(fields), currentComposer, 0)
}

/** Body text in the secondary colour. */
@Composable
fun ContactLede(text: String) {
    ContactUiKt.ContactLede(text, currentComposer, 0)
}

/** Lede text with [target] highlighted; [onChange] appends a "change" word and makes it clickable. */
@Composable
fun ContactSentToLede(text: String, target: String, onChange: (() -> Unit)?) {
    ContactUiKt.ContactSentToLede(text, target, onChange, currentComposer, 0)
}

/**
 * The code label, the code input and, below it, at most one status line: the checking row while
 * [isVerifying], else the wrong-code message (with the tries left) when [showWrongCode].
 */
@Composable
fun ContactCodeBlock(
    value: String,
    onValueChange: (String) -> Unit,
    length: Int,
    isStringCode: Boolean,
    autofillEnabled: Boolean,
    isVerifying: Boolean,
    isSending: Boolean,
    isError: Boolean,
    showWrongCode: Boolean,
    attemptsRemaining: Int?,
    callRecommended: Boolean = false,
    onComplete: (String) -> Unit,
) {
    ContactUiKt.ContactCodeBlock(
        value, onValueChange, length, isStringCode, autofillEnabled, isVerifying, isSending, isError,
        showWrongCode, attemptsRemaining, callRecommended, onComplete, currentComposer, 0, 0, 0,
    )
}

/** Spinner and "checking code" text in one row. */
@Composable
fun ContactCodeChecking() {
    ContactUiKt.ContactCodeChecking(currentComposer, 0)
}

/** Phone country mismatch notice: the message row, an optional "use [fix]" button and a "keep" link. */
@Composable
fun ContactCountryNotice(
    value: String,
    fix: String?,
    keepLabel: String,
    useEnabled: Boolean,
    onFix: () -> Unit,
    onKeep: () -> Unit,
) {
    ContactUiKt.ContactCountryNotice(
        value, fix, keepLabel, useEnabled, onFix, onKeep, currentComposer, 0,
    )
}

/** Secondary caption row with an optional 16-unit icon. */
@Composable
fun ContactHint(text: String, icon: Int? = null) {
    ContactUiKt.ContactHint(text, icon, currentComposer, 0, 0)
}

/** Red warning icon and caption, padded on top. */
@Composable
fun ContactInlineError(text: String, modifier: Modifier = Modifier) {
    ContactUiKt.ContactInlineError(text, modifier, currentComposer, 0, 0)
}

/** One clickable line: an optional [prefix] followed by [link] in the accent colour. */
@Composable
fun ContactLinkLine(prefix: String?, link: String, useEnabled: Boolean, onClick: () -> Unit) {
    ContactUiKt.ContactLinkLine(prefix, link, useEnabled, onClick, currentComposer, 0)
}

/** "Didn't get it?" lines: the countdown or a resend link, and [phone]'s other-channel line. */
@Composable
fun ContactResendLines(
    grant: String?,
    secondsLeft: Int?,
    ready: Boolean,
    onResend: () -> Unit,
    phone: String?,
    tryVoip: () -> Unit,
    preferCall: Boolean = false,
    deepLink: Boolean = false,
) {
    ContactUiKt.ContactResendLines(
        grant, secondsLeft, ready, onResend, phone, tryVoip, preferCall, deepLink,
        currentComposer, 0, 0,
    )
}

/**
 * Generic problem screen: step header, tone-coloured badge, title, body, an optional "tried"
 * card ([detail], first shown as its title, second below it), and a bottom bar with the main
 * action and an optional text action.
 */
@Composable
fun ContactProblemScreen(
    currentStep: Int,
    totalFeatures: Int,
    toEntry: (() -> Unit)?,
    onClose: (() -> Unit)?,
    badge: Int,
    tone: ContactProblemTone,
    title: String,
    body: String,
    detail: Pair<String, String>? = null,
    detailIcon: Int? = null,
    onDetailClick: (() -> Unit)? = null,
    cta: String,
    ctaPrimary: Boolean = true,
    onClick: () -> Unit,
    textAction: String? = null,
    textActionIcon: Int? = null,
    onTextAction: (() -> Unit)? = null,
    ctaLoading: Boolean = false,
) {
    ContactUiKt.ContactProblemScreen(
        currentStep, totalFeatures, toEntry, onClose, badge, tone, title, body, detail,
        detailIcon, onDetailClick, cta, ctaPrimary, onClick, textAction, textActionIcon,
        onTextAction, ctaLoading, currentComposer, 0, 0, 0,
    )
}

/** Fixed "too many attempts" screen: neutral tone, a timer badge and one continue action. */
@Composable
fun ContactExhaustedScreen(
    currentStep: Int,
    totalFeatures: Int,
    onClose: (() -> Unit)?,
    loading: Boolean,
    onContinue: () -> Unit,
) {
    ContactUiKt.ContactExhaustedScreen(
        currentStep, totalFeatures, onClose, loading, onContinue, currentComposer, 0,
    )
}

/** Localized message for a contact field error; [countryCode] fills the incomplete-number text. */
@Composable
fun ContactFieldError.text(countryCode: String = ""): String = ContactUiKt.text(this, countryCode, currentComposer, 0, 0)
