package me.didit.sdk.features.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.components.BottomActionBarScreen
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.OTPCodeInput
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.SecondaryButton
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

// Kotlin source form of the contact building blocks (ContactUiKt.java, their compiled form, stays
// out of the build as the second copy). Test tags are the ones tests look the nodes up by.
const val CONTACT_CODE_CHECKING_TAG = "contact_code_checking"
const val CONTACT_COUNTRY_NOTICE_TAG = "phone_country_mismatch_notice"
const val CONTACT_FIELD_ERROR_TAG = "contact_field_error"
const val CONTACT_WRONG_CODE_TAG = "contact_wrong_code"

/** Column section: spacing, a title, the caller's fields, then closing spacing. */
@Composable
fun ColumnScope.ContactHeading(title: String, fields: @Composable () -> Unit) {
    Spacer(Modifier.height(DiditDimensions.spacingXL))
    Text(title, color = ThemeManager.primary, style = DiditTypography.title)
    Spacer(Modifier.height(DiditDimensions.spacingSM))
    fields()
    Spacer(Modifier.height(DiditDimensions.spacingXL))
}

/** Body text in the secondary colour. */
@Composable
fun ContactLede(text: String) {
    Text(text, color = ThemeManager.secondary, style = DiditTypography.body)
}

/**
 * Lede text with [target] highlighted in the primary colour. When [onChange] is given, an accent
 * "change" word is appended and the whole text becomes clickable.
 */
@Composable
fun ContactSentToLede(text: String, target: String, onChange: (() -> Unit)?) {
    val change = stringResource(R.string.didit_contact_change)
    // A target not found in text leaves the lede unstyled.
    val targetIndex = text.indexOf(target)
    val annotated = buildAnnotatedString {
        if (targetIndex < 0) {
            append(text)
        } else {
            append(text.substring(0, targetIndex))
            withStyle(SpanStyle(color = ThemeManager.primary)) { append(target) }
            append(text.substring(targetIndex + target.length))
        }
        if (onChange != null) {
            append(" ")
            withStyle(SpanStyle(color = ThemeManager.accentText)) { append(change) }
        }
    }
    Text(
        annotated,
        if (onChange != null) Modifier.clickable(onClickLabel = change, role = Role.Button, onClick = onChange) else Modifier,
        color = ThemeManager.secondary,
        style = DiditTypography.body,
    )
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
    val codeLabel = stringResource(
        if (isStringCode) R.string.didit_contact_code_label_characters else R.string.didit_contact_code_label_digits,
        length,
    )
    Text(codeLabel, color = ThemeManager.primary, style = DiditTypography.caption)
    Spacer(Modifier.height(DiditDimensions.spacingMD))
    // The input is locked while a code is checked or a new one is being sent.
    OTPCodeInput(
        value = value,
        onValueChange = onValueChange,
        codeLength = length,
        onCodeComplete = onComplete,
        autoFocus = false,
        autofillEnabled = autofillEnabled,
        uppercase = isStringCode,
        isError = isError,
        errorMessage = codeLabel,
        grouped = true,
        locked = isVerifying || isSending,
    )
    if (isVerifying) {
        ContactCodeChecking()
    } else if (showWrongCode) {
        // callRecommended only swaps the wording of the wrong-code message.
        val wrongCode = stringResource(if (callRecommended) R.string.didit_contact_wrong_code_call else R.string.didit_contact_wrong_code)
        val triesLeft = attemptsRemaining?.let { " " + pluralStringResource(R.plurals.didit_tries_left, it, it) }
        ContactInlineError(wrongCode + (triesLeft ?: ""), Modifier.testTag(CONTACT_WRONG_CODE_TAG))
    }
}

/** Spinner and "checking code" text in one row. */
@Composable
fun ContactCodeChecking() {
    Row(
        Modifier.padding(top = DiditDimensions.spacingLG).testTag(CONTACT_CODE_CHECKING_TAG),
        horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(Modifier.size(20.dp), color = ThemeManager.secondary, strokeWidth = 2.dp, trackColor = ThemeManager.line)
        Text(stringResource(R.string.didit_contact_checking_code), color = ThemeManager.secondary, style = DiditTypography.body)
    }
}

/**
 * Phone country mismatch notice: the message row, an optional "use [fix]" button and a
 * full-width "keep" link. [useEnabled] disables both actions together.
 */
@Composable
fun ContactCountryNotice(
    value: String,
    fix: String?,
    keepLabel: String,
    useEnabled: Boolean,
    onFix: () -> Unit,
    onKeep: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(top = DiditDimensions.spacingSM).testTag(CONTACT_COUNTRY_NOTICE_TAG),
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM), verticalAlignment = Alignment.Top) {
            Icon(Icons.Outlined.Info, null, Modifier.padding(top = 3.dp).size(14.dp), tint = ThemeManager.accentText)
            Text(
                stringResource(R.string.didit_contact_phone_country_mismatch, value),
                color = ThemeManager.primary,
                style = DiditTypography.caption,
            )
        }
        if (fix != null) {
            PrimaryButton(
                text = stringResource(R.string.didit_contact_phone_country_mismatch_use, fix),
                onClick = onFix,
                modifier = Modifier.fillMaxWidth(),
                enabled = useEnabled,
            )
        }
        Text(
            stringResource(R.string.didit_contact_phone_country_mismatch_keep, keepLabel),
            Modifier.fillMaxWidth().heightIn(min = 48.dp).clickable(enabled = useEnabled, role = Role.Button, onClick = onKeep),
            color = ThemeManager.accentText,
            textAlign = TextAlign.Center,
            style = DiditTypography.bodyMedium,
        )
    }
}

/** Secondary caption row with an optional 16-unit icon. */
@Composable
fun ContactHint(text: String, icon: Int? = null) {
    Spacer(Modifier.height(DiditDimensions.spacingLG))
    Row(horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            Icon(painterResource(icon), null, Modifier.size(16.dp), tint = ThemeManager.secondary)
        }
        Text(text, color = ThemeManager.secondary, style = DiditTypography.caption)
    }
}

/** Red warning icon and caption, padded on top. */
@Composable
fun ContactInlineError(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier.padding(top = DiditDimensions.spacingSM),
        horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(Icons.Outlined.Warning, null, Modifier.padding(top = 3.dp).size(14.dp), tint = DiditColors.error)
        Text(text, color = DiditColors.error, style = DiditTypography.caption)
    }
}

/**
 * One clickable line: an optional [prefix] in the base colour followed by [link] in the accent
 * colour. The whole line is the click target.
 */
@Composable
fun ContactLinkLine(prefix: String?, link: String, useEnabled: Boolean, onClick: () -> Unit) {
    val annotated = buildAnnotatedString {
        if (prefix != null) append("$prefix ")
        withStyle(SpanStyle(color = ThemeManager.accentText)) { append(link) }
    }
    Text(
        annotated,
        Modifier.clickable(enabled = useEnabled, onClickLabel = link, role = Role.Button, onClick = onClick),
        color = ThemeManager.secondary,
        style = DiditTypography.caption,
    )
}

/**
 * "Didn't get it?" lines. With a [grant] (the countdown text) the line is read-only with the grant
 * in bold; without one it is a resend link. [phone] adds a second line offering another channel.
 * A countdown of exactly 0 draws nothing.
 */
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
    if (secondsLeft != null && secondsLeft == 0) return
    Spacer(Modifier.height(DiditDimensions.spacingXL))
    val didNotGetIt = stringResource(if (preferCall) R.string.didit_contact_did_not_get_it_call else R.string.didit_contact_did_not_get_it)
    if (grant != null) {
        val resendIn = stringResource(if (preferCall) R.string.didit_phone_call_again_in else R.string.didit_phone_resend_in, grant)
        val grantIndex = resendIn.indexOf(grant)
        val annotated = buildAnnotatedString {
            append("$didNotGetIt ")
            if (grantIndex < 0) {
                append(resendIn)
            } else {
                append(resendIn.substring(0, grantIndex))
                withStyle(SpanStyle(color = ThemeManager.secondary, fontWeight = FontWeight.SemiBold)) { append(grant) }
                append(resendIn.substring(grantIndex + grant.length))
            }
        }
        Text(annotated, color = ThemeManager.secondary, style = DiditTypography.caption)
    } else {
        ContactLinkLine(
            didNotGetIt,
            stringResource(if (preferCall) R.string.didit_phone_call_again else R.string.didit_phone_resend),
            ready,
            onResend,
        )
    }
    if (phone != null) {
        Spacer(Modifier.height(DiditDimensions.spacingMD))
        val orText = if (deepLink) null else stringResource(R.string.didit_contact_or)
        val linkText = if (deepLink) stringResource(R.string.didit_contact_get_a_call)
        else stringResource(R.string.didit_contact_get_it_on, phone)
        ContactLinkLine(orText, linkText, ready, tryVoip)
    }
}

/** Bordered full-width card: an optional icon badge, title over value, and an optional change link. */
@Composable
internal fun ContactTriedCard(title: String, value: String, icon: Int?, onChange: (() -> Unit)?) {
    Row(
        Modifier.fillMaxWidth()
            .border(1.dp, ThemeManager.line, RoundedCornerShape(DiditDimensions.radiusPanel))
            .padding(DiditDimensions.spacingLG),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Box(
                Modifier.size(40.dp).background(ThemeManager.surface2, RoundedCornerShape(DiditDimensions.radiusSmall)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(icon), null, Modifier.size(20.dp), tint = ThemeManager.primary)
            }
            Spacer(Modifier.width(DiditDimensions.spacingMD))
        }
        Column(Modifier.weight(1f)) {
            Text(title, color = ThemeManager.primary, style = DiditTypography.bodyMedium)
            Text(value, color = ThemeManager.secondary, style = DiditTypography.caption)
        }
        if (onChange != null) {
            Text(
                stringResource(R.string.didit_contact_change),
                Modifier.heightIn(min = 44.dp).clickable(role = Role.Button, onClick = onChange)
                    .padding(horizontal = DiditDimensions.spacingSM, vertical = 12.dp),
                color = ThemeManager.accentText,
                style = DiditTypography.caption,
            )
        }
    }
}

/**
 * Generic problem screen: step header, tone-coloured badge, title, body, an optional "tried"
 * card ([detail] = value to title), and a bottom bar with the main action and an optional text
 * action.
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
    BottomActionBarScreen(
        true,
        content = {
            FeatureStepsHeader(currentStep = currentStep, totalSteps = totalFeatures, onBack = toEntry, onClose = onClose)
            // Weighted spacers above (1.0) and below (1.4) place the content slightly above centre.
            Spacer(Modifier.weight(1f))
            val (contentColor, backgroundColor) = when (tone) {
                ContactProblemTone.CAMERA -> ThemeManager.cameraProblemColors
                ContactProblemTone.WARNING -> DiditColors.warning to DiditColors.warning.copy(alpha = 0.14f)
                ContactProblemTone.NEUTRAL -> ThemeManager.secondary to ThemeManager.surface2
            }
            Box(
                Modifier.align(Alignment.CenterHorizontally).size(56.dp).background(backgroundColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(badge), null, Modifier.size(24.dp), tint = contentColor)
            }
            Spacer(Modifier.height(DiditDimensions.spacingXL))
            Text(title, Modifier.fillMaxWidth(), color = ThemeManager.primary, textAlign = TextAlign.Center, style = DiditTypography.title)
            Spacer(Modifier.height(DiditDimensions.spacingSM))
            Text(body, Modifier.fillMaxWidth(), color = ThemeManager.secondary, textAlign = TextAlign.Center, style = DiditTypography.body)
            if (detail != null) {
                Spacer(Modifier.height(DiditDimensions.spacingXL))
                ContactTriedCard(detail.second, detail.first, detailIcon, onDetailClick)
            }
            Spacer(Modifier.weight(1.4f))
        },
        bottomBar = {
            if (ctaPrimary) {
                PrimaryButton(text = cta, onClick = onClick, modifier = Modifier.fillMaxWidth(), loading = ctaLoading)
            } else {
                SecondaryButton(text = cta, onClick = onClick, modifier = Modifier.fillMaxWidth())
            }
            // The text action needs both a label and a handler.
            if (textAction != null && onTextAction != null) {
                Row(
                    Modifier.align(Alignment.CenterHorizontally).heightIn(min = 44.dp)
                        .clickable(role = Role.Button, onClick = onTextAction)
                        .padding(horizontal = DiditDimensions.spacingMD),
                    horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (textActionIcon != null) {
                        Icon(painterResource(textActionIcon), null, Modifier.size(18.dp), tint = ThemeManager.primary)
                    }
                    Text(textAction, color = ThemeManager.primary, style = DiditTypography.bodyMedium)
                }
            }
        },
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
    ContactProblemScreen(
        currentStep = currentStep,
        totalFeatures = totalFeatures,
        toEntry = null,
        onClose = onClose,
        badge = R.drawable.didit_ic_tr_timer,
        tone = ContactProblemTone.NEUTRAL,
        title = stringResource(R.string.didit_contact_too_many_title),
        body = stringResource(R.string.didit_contact_code_expired_title),
        cta = stringResource(R.string.didit_common_continue),
        onClick = onContinue,
        ctaLoading = loading,
    )
}

/** Localized message for a contact field error; [countryCode] fills the incomplete-number text. */
@Composable
fun ContactFieldError.text(countryCode: String = ""): String = when (this) {
    ContactFieldError.PHONE_INCOMPLETE -> stringResource(R.string.didit_contact_phone_incomplete, "+$countryCode")
    ContactFieldError.PHONE_VOIP -> stringResource(R.string.didit_contact_phone_voip)
    ContactFieldError.PHONE_TEMPORARY -> stringResource(R.string.didit_contact_phone_temporary)
    ContactFieldError.EMAIL_INVALID -> stringResource(R.string.didit_contact_email_invalid)
    ContactFieldError.EMAIL_WORK_ONLY -> stringResource(R.string.didit_contact_email_work_only)
    ContactFieldError.EMAIL_TEMPORARY -> stringResource(R.string.didit_contact_email_temporary)
    ContactFieldError.EMAIL_BOUNCES -> stringResource(R.string.didit_contact_email_bounces)
    ContactFieldError.EMAIL_BREACHED -> stringResource(R.string.didit_contact_email_breached)
}
