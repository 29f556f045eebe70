/*
 * Renders the consent step shown before biometric data is collected, and submits the user's
 * choice. The entry composable keeps the agreed, busy and error state, runs the submit in a
 * coroutine, and routes each result to the matching callback or to an on-screen error. A stateless
 * content composable draws the header, the bullet points, the policy link, the checkbox row, the
 * agree button and any error from that state. The texts come from the session's consent block,
 * where missing fields fall back to defaults. Strings that can name an app use the theme's app
 * name or the block's collector name, and otherwise switch to generic wording.
 */
package me.didit.sdk.features.consent.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.utils.openInBrowser
import me.didit.sdk.features.bank.ui.BankButton
import me.didit.sdk.features.bank.ui.BankColumnScreen
import me.didit.sdk.features.bank.ui.BankScreenContainer
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.consent.BiometricConsent
import me.didit.sdk.features.consent.BiometricConsentBlock
import me.didit.sdk.features.consent.BiometricConsentResult
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.features.questionnaire.components.inputs.CheckboxIndicator
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.ThemeManager

/** Consent step shown before biometric data is collected. The copy comes from [biometricConsentCopy];
 * agreeing submits the "given" outcome through [BiometricConsent]. */
@Composable
@JvmName("BiometricConsentScreen")
internal fun BiometricConsentScreen(
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)?,
    onGiven: () -> Unit,
    onEnded: (NextStepResponse) -> Unit,
) {
    // The context is captured here because the policy link opens a browser outside composition.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val copy = biometricConsentCopy()
    // Only the checkbox choice uses rememberSaveable, so it survives recreation; the in-flight
    // outcome and the error below are plain remember and start empty again.
    var agreed by rememberSaveable { mutableStateOf(false) }
    var busyOutcome by remember { mutableStateOf<String?>(null) }
    // Last submit error, kept on screen; cleared on a fresh attempt.
    var error by remember { mutableStateOf<Int?>(null) }

    // Submits one outcome and maps the result: Given calls onGiven, Ended passes the next step to
    // onEnded, and Failed becomes a string resource kept in error.
    fun submit(outcome: String) {
        // A second tap while a submit is running returns here, so two requests never overlap.
        if (busyOutcome != null) return
        busyOutcome = outcome
        error = null
        scope.launch {
            // The outcome goes out together with the lines of the copy this screen rendered.
            when (val result = BiometricConsent.submit(outcome, copy.lines)) {
                BiometricConsentResult.Given -> onGiven()
                is BiometricConsentResult.Ended -> onEnded(result.next)
                is BiometricConsentResult.Failed -> error = if (result.connection)
                    R.string.didit_upload_error_connection_failed
                else R.string.didit_upload_error_unknown
            }
            // Cleared after every result, so the button and checkbox become usable again after a
            // failure.
            busyOutcome = null
        }
    }

    // The step passed in is shifted by one before display, so an index of 0 shows as step 1.
    BiometricConsentContent(
        copy = copy,
        agreed = agreed,
        busyOutcome = busyOutcome,
        error = error,
        currentStep = currentStep + 1,
        totalSteps = totalSteps,
        onClose = onClose,
        onAgreedChange = { agreed = it },
        onAgree = { submit("given") },
        onOpenPolicy = { openInBrowser(context, BiometricConsent.policyUrl(), "BiometricConsent") },
    )
}

/**
 * Holds no state of its own; every value and action arrives as a parameter, and the caller decides
 * what each callback does.
 */
@Composable
fun BiometricConsentContent(
    copy: BiometricConsentCopy,
    agreed: Boolean,
    busyOutcome: String?,
    error: Int?,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)?,
    onAgreedChange: (Boolean) -> Unit,
    onAgree: () -> Unit,
    onOpenPolicy: () -> Unit,
) {
    BankScreenContainer {
        FeatureStepsHeader(
            currentStep = currentStep,
            totalSteps = totalSteps,
            onClose = onClose,
        )

        // There is a single button, and its busy flag is true only while the "given" outcome is in
        // flight; it also receives agreed, which only the checkbox row below changes.
        BankColumnScreen(
            copy.title,
            copy.subtitle,
            null,
            listOf(BankButton(copy.agree, true, busyOutcome == "given", agreed, 0.4f, onAgree)),
            centerContent = false,
        ) {
            Column(
                modifier = Modifier.padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // One row per point, in the order biometricConsentCopy builds them.
                for (point in copy.points) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Icon(
                            painter = painterResource(point.icon),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 2.dp).size(21.dp),
                            tint = ThemeManager.primary,
                        )
                        Text(
                            buildAnnotatedString {
                                // The label is drawn in the primary color at semibold weight, and
                                // the body text follows it after a single space.
                                withStyle(SpanStyle(color = ThemeManager.primary, fontWeight = FontWeight.SemiBold)) {
                                    append(point.label)
                                }
                                append(" " + point.text)
                            },
                            color = ThemeManager.surface1,
                            style = boardText(14.875.sp, 21.25.sp, (-0.45).sp),
                        )
                    }
                }
            }

            // Policy link color: dark → primary; light → button1.
            Text(
                text = copy.policy,
                color = if (ThemeManager.isDark) ThemeManager.primary else ThemeManager.button1,
                style = boardText(14.875.sp, 21.25.sp, (-0.45).sp, FontWeight.Medium)
                    .copy(textDecoration = TextDecoration.Underline),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .heightIn(min = 44.dp)
                    .clickable(role = Role.Button, onClick = onOpenPolicy)
                    .padding(vertical = 11.dp),
            )
            // The consent checkbox: one toggleable row that gates the agree button and is locked
            // while a submit is in flight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .toggleable(
                        value = agreed,
                        enabled = busyOutcome == null,
                        role = Role.Checkbox,
                        onValueChange = onAgreedChange,
                    ),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This only draws the box; toggling is handled by the toggleable modifier on the
                // surrounding row.
                CheckboxIndicator(agreed, 22.dp, 6.dp, ThemeManager.surface1)
                Text(
                    copy.checkbox,
                    color = ThemeManager.primary,
                    style = boardText(14.875.sp, 21.25.sp, (-0.45).sp, FontWeight.Medium),
                )
            }
            // Nothing is drawn while error is null, which it is again at the start of each new
            // submit.
            error?.let { ConsentError(it) }
        }
    }
}

/** Builds the consent copy for [block], which defaults to the session's biometric consent block.
 * Texts that name an app use [consentAppName] and fall back to generic wording. */
@Composable
fun biometricConsentCopy(
    block: BiometricConsentBlock? = DiditSdk.getSessionStepData()?.biometricConsent,
): BiometricConsentCopy {
    // Each flag counts as true unless the block says false, so a missing block gives the fullest
    // wording: document plus video.
    val b = block
    val hasDocument = b?.hasDocument != false
    val recordsVideo = b?.recordsLivenessVideo != false
    // Null, zero and negative retention all become 12 months; for example, 0 yields 12 and 18
    // stays 18.
    val retentionMonths = b?.retentionMonths?.takeIf { it > 0 } ?: 12

    // Picks one of four descriptions. Selfie-only wording appears only when the block sets both
    // hasDocument and recordsLivenessVideo to false.
    val what = stringResource(
        when {
            hasDocument && recordsVideo -> R.string.didit_biometric_consent_what_document_video
            hasDocument -> R.string.didit_biometric_consent_what_document
            recordsVideo -> R.string.didit_biometric_consent_what_video
            else -> R.string.didit_biometric_consent_what_selfie
        },
    )
    // The purpose text depends only on whether a document is involved; the video flag has no
    // effect here.
    val purpose = if (hasDocument) R.string.didit_biometric_consent_why_document
    else R.string.didit_biometric_consent_why_selfie

    // The four points always appear in this fixed order: what, why, retention and sharing. Only
    // the sharing point can name the app.
    val points = listOf(
        BiometricConsentPoint(stringResource(R.string.didit_biometric_consent_what_label), what, R.drawable.didit_ic_feature_liveness),
        BiometricConsentPoint(stringResource(R.string.didit_biometric_consent_why_label), stringResource(purpose), R.drawable.didit_ic_bank_shield_tick),
        BiometricConsentPoint(stringResource(R.string.didit_biometric_consent_retention_label), stringResource(R.string.didit_biometric_consent_retention, retentionTerm(retentionMonths)), R.drawable.didit_ic_location_clock),
        BiometricConsentPoint(stringResource(R.string.didit_biometric_consent_sharing_label), appString(R.string.didit_biometric_consent_sharing, R.string.didit_biometric_consent_sharing_generic), R.drawable.didit_ic_bank_lock),
    )

    // The subtitle and checkbox texts are app-aware, and the title, policy and agree texts are
    // fixed.
    return BiometricConsentCopy(
        title = stringResource(R.string.didit_biometric_consent_title),
        subtitle = appString(R.string.didit_biometric_consent_subtitle, R.string.didit_biometric_consent_subtitle_generic),
        points = points,
        policy = stringResource(R.string.didit_biometric_consent_policy),
        checkbox = appString(R.string.didit_biometric_consent_checkbox, R.string.didit_biometric_consent_checkbox_generic),
        agree = stringResource(R.string.didit_biometric_consent_agree),
    )
}

/** Formats [format] with the app name, or falls back to [generic] when there is none. */
@Composable
private fun appString(format: Int, generic: Int): String {
    // When no usable name exists, the generic resource is used whole, with no formatting argument.
    val name = consentAppName()
    return name?.let { stringResource(format, it) } ?: stringResource(generic)
}

/** The theme's app name, else the collector named by the session's consent block; blank values are ignored. */
private fun consentAppName(): String? {
    // A non-blank theme app name wins even when the session block also carries a collector name.
    ThemeManager.appName?.takeIf { !it.isBlank() }?.let { return it }
    // The session is read directly rather than through a block argument, so the name comes from
    // the session even when biometricConsentCopy was given another block.
    val collectorName = DiditSdk.getSessionStepData()?.biometricConsent?.collectorName
    if (collectorName != null && !collectorName.isBlank()) {
        return collectorName
    }
    return null
}

/** Whole years from 36 months on, months otherwise. */
@Composable
private fun retentionTerm(months: Int): String =
    if (months >= 36 && months % 12 == 0) {
        // Years are used only when months is at least 36 and a whole multiple of 12. For example,
        // 36 gives 3 years and 48 gives 4 years, while 24 and 40 stay in months.
        val years = months / 12
        pluralStringResource(R.plurals.didit_biometric_consent_years, years, years)
    } else {
        // The count is passed both as the quantity that selects the plural form and as the format
        // argument.
        pluralStringResource(R.plurals.didit_biometric_consent_months, months, months)
    }

/** Inline submit-error message: brought into view when it appears or changes, and announced
 * politely through a live region. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ConsentError(text: Int) {
    // The requester is created once per composition of this error and is tied to the Text through
    // its modifier below.
    val scroller = remember { BringIntoViewRequester() }
    // Keyed on the resource id, so the scroll runs when the error first appears and again whenever
    // it changes to a different message.
    LaunchedEffect(text) { scroller.bringIntoView() }
    val resolved = stringResource(text)
    // The requester is attached outside the top padding, so the area scrolled into view includes
    // that gap above the text.
    Text(
        resolved,
        color = DiditColors.error,
        style = boardText(13.sp, 19.5.sp, (-0.3).sp),
        modifier = Modifier
            .bringIntoViewRequester(scroller)
            .padding(top = 12.dp)
            .semantics { liveRegion = LiveRegionMode.Polite },
    )
}
