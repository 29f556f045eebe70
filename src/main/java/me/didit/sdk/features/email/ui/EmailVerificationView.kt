/*
 * Renders the email verification step from state held by the coordinator, the session step data
 * and one locally saved code string. Problem failures are checked first and each one draws its own
 * screen and returns early. Otherwise a bottom-action-bar screen shows either the address entry or
 * the code entry, chosen by showOTPInput. User actions go back to the coordinator (update, send,
 * verify, resend, retry, go back), and its new flow values redraw the screen. Every path that
 * restarts the code stage clears otpCode first, so an old code never carries over.
 */
package me.didit.sdk.features.email.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.features.contact.ContactCodeBlock
import me.didit.sdk.features.contact.ContactErrors
import me.didit.sdk.features.contact.ContactExhaustedScreen
import me.didit.sdk.features.contact.ContactFailure
import me.didit.sdk.features.contact.ContactHeading
import me.didit.sdk.features.contact.ContactHint
import me.didit.sdk.features.contact.ContactInlineError
import me.didit.sdk.features.contact.ContactLede
import me.didit.sdk.features.contact.ContactProblemScreen
import me.didit.sdk.features.contact.ContactProblemTone
import me.didit.sdk.features.contact.ContactResendLines
import me.didit.sdk.features.contact.ContactSentToLede
import me.didit.sdk.features.contact.text
import me.didit.sdk.features.email.EmailCoordinator
import me.didit.sdk.features.poa.ui.InfoNote
import me.didit.sdk.ui.components.BottomActionBarScreen
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.SdkAlertDialog
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/** Email verification screen: an entry stage for the address and, once a code was sent
 *  (`showOTPInput`), a code stage. Failures reported by the coordinator replace both stages
 *  with a whole-screen problem view. */
@Composable
fun EmailVerificationView(
    coordinator: EmailCoordinator,
    totalFeatures: Int,
    currentFeatureIndex: Int,
    onClose: (() -> Unit)? = null,
    onComplete: () -> Unit,
) {
    // Each coordinator flow is collected as Compose state, so any new value re-runs this body and
    // every branch below reads current values.
    val email by coordinator.email.collectAsState()
    val showOTPInput by coordinator.showOTPInput.collectAsState()
    val codeSize by coordinator.codeSize.collectAsState()
    val isLoading by coordinator.isLoading.collectAsState()
    val isVerifyingCode by coordinator.isVerifyingCode.collectAsState()
    val errorMessage by coordinator.errorMessage.collectAsState()
    val errorTitle by coordinator.errorTitle.collectAsState()
    val codeError by coordinator.codeError.collectAsState()
    val showWrongCode by coordinator.showWrongCode.collectAsState()
    val failure by coordinator.failure.collectAsState()
    val countdown by coordinator.countdown.collectAsState()
    val isResendAllowed by coordinator.isResendAllowed.collectAsState()
    val isEmailPreFilled by coordinator.isEmailPreFilled.collectAsState()
    val facts by coordinator.facts.collectAsState()

    // The typed code lives only here, saved across recreation by rememberSaveable; the coordinator
    // learns of edits through onCodeEdited and gets the full code only through verifyCode.
    var otpCode by rememberSaveable { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current

    // remember has no keys, so the session is read once when the view enters composition. A null
    // session makes all three flags below false.
    val session = remember { DiditSdk.sessionStepData }
    val isSandbox = session?.isSandbox == true
    val isAlphanumericCode = session?.emailAlphanumericCode == true
    val workEmailOnly = session?.onlyCorporateEmailsAllowed == true

    // The header counts from one while the feature index counts from zero, e.g. index 0 of 3
    // features shows step 1 of 3.
    val currentStep = currentFeatureIndex + 1

    // Back to the address entry; ignored while a request is running.
    val toEntry: () -> Unit = {
        if (!isLoading) {
            // The code is cleared before going back, so the code stage opens empty after a new
            // send.
            otpCode = ""
            coordinator.goBackToInput()
        }
    }

    // The dialog appears only in the code stage; in the entry stage the same errorMessage shows
    // inline under the field. It is emitted before the failure check, so it also appears over a
    // problem screen when both are set.
    if (errorMessage != null && showOTPInput) {
        // The same action handles the OK button and an outside dismiss, and it clears the code so
        // the user types it again after the error.
        val dismiss: () -> Unit = {
            otpCode = ""
            coordinator.dismissError()
        }
        SdkAlertDialog(
            onDismiss = dismiss,
            confirmButton = {
                TextButton(onClick = dismiss) {
                    // The confirm label uses the platform's own OK string, not an SDK resource.
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(errorTitle ?: stringResource(R.string.didit_verification_error_title)) },
            text = { Text(errorMessage ?: "") },
        )
    }

    // Whole-fragment problem screens take precedence.
    when (val f = failure) {
        // The exhausted screen gets the loading flag and continueAfterExhaustion as a method
        // reference, so the coordinator decides what happens next.
        ContactFailure.SendsExhausted -> {
            ContactExhaustedScreen(
                currentStep,
                totalFeatures,
                onClose,
                isLoading,
                coordinator::continueAfterExhaustion,
            )
            // Returning here keeps the normal stages, the header and the bottom bar from being
            // composed under a problem screen; the other problem branches return for the same
            // reason.
            return
        }
        ContactFailure.CodeExpired -> {
            ContactProblemScreen(
                currentStep = currentStep,
                totalFeatures = totalFeatures,
                toEntry = toEntry,
                onClose = onClose,
                badge = R.drawable.didit_ic_tr_clock,
                tone = ContactProblemTone.WARNING,
                title = stringResource(R.string.didit_contact_code_expired_title),
                body = stringResource(R.string.didit_contact_code_expired_body),
                cta = stringResource(R.string.didit_contact_send_new_code),
                onClick = {
                    otpCode = ""
                    coordinator.retrySend()
                },
            )
            return
        }
        // The address that was tried is shown as a detail, and tapping it goes back to the entry
        // stage so the user can change it.
        ContactFailure.NotSent -> {
            ContactProblemScreen(
                currentStep = currentStep,
                totalFeatures = totalFeatures,
                toEntry = toEntry,
                onClose = onClose,
                badge = R.drawable.didit_ic_feature_email,
                tone = ContactProblemTone.WARNING,
                title = stringResource(R.string.didit_contact_not_sent_title),
                body = stringResource(R.string.didit_contact_not_sent_email),
                detail = Pair(email, stringResource(R.string.didit_contact_address_tried)),
                detailIcon = R.drawable.didit_ic_feature_email,
                onDetailClick = toEntry,
                cta = stringResource(R.string.didit_contact_try_again),
                onClick = { coordinator.retrySend() },
            )
            return
        }
        is ContactFailure.TooManyTries -> {
            // When the failure carries retryAfterSeconds, ContactErrors.formatWait turns it into
            // text for the wait variant of the body, e.g. 90 gives the wait text for 90 seconds;
            // when it is null the generic body is used.
            val body = f.retryAfterSeconds?.let {
                stringResource(
                    R.string.didit_contact_too_many_body_wait,
                    ContactErrors.formatWait(it),
                )
            } ?: stringResource(R.string.didit_contact_too_many_body)
            // A pre-filled address cannot be edited (the field is disabled for it), so its action
            // resends to the same address. A typed address instead leads back to the entry stage
            // to try a different one.
            ContactProblemScreen(
                currentStep = currentStep,
                totalFeatures = totalFeatures,
                toEntry = toEntry,
                onClose = onClose,
                badge = R.drawable.didit_ic_tr_timer,
                tone = ContactProblemTone.NEUTRAL,
                title = stringResource(R.string.didit_contact_too_many_title),
                body = body,
                cta = stringResource(
                    if (isEmailPreFilled) R.string.didit_contact_try_again
                    else R.string.didit_contact_use_different_address,
                ),
                ctaLoading = false,
                onClick = if (isEmailPreFilled) {
                    { otpCode = ""; coordinator.retrySend() }
                } else {
                    // toEntry does nothing while isLoading is true, so this button has no effect
                    // during a running request.
                    toEntry
                },
            )
            return
        }
        else -> {}
    }

    // Failures that reach this point fall through the when, and only a ContactFailure.Field yields
    // a non-null error. That error turns the border and placeholder red and adds the inline
    // message.
    val fieldError = (failure as? ContactFailure.Field)?.error

    // The header's back arrow exists only in the code stage, where it returns to entry through
    // toEntry.
    BottomActionBarScreen(
        content = {
            FeatureStepsHeader(
                currentStep = currentStep,
                totalSteps = totalFeatures,
                onBack = if (showOTPInput) toEntry else null,
                onClose = onClose,
            )

            if (!showOTPInput) {
                // Entry stage.
                ContactHeading(stringResource(R.string.didit_contact_email_title)) {
                    // A blank app name counts as missing, so the generic work-email lede is used
                    // instead of one naming the app.
                    val appName = ThemeManager.appName?.takeIf { it.isNotBlank() }
                    // Lede priority: work-only with an app name, then work-only, then the default
                    // lede that states the code length from codeSize.
                    if (workEmailOnly && appName != null) {
                        ContactLede(stringResource(R.string.didit_contact_email_work_lede_company, appName))
                    } else if (workEmailOnly) {
                        ContactLede(stringResource(R.string.didit_contact_email_work_lede))
                    } else {
                        ContactLede(stringResource(R.string.didit_contact_code_lede, codeSize))
                    }
                }

                // The error color also feeds the unfocused and disabled borders, so the error
                // stays visible while the field is disabled for a pre-filled address or a running
                // request.
                val lineColor = if (fieldError != null) DiditColors.error else ThemeManager.line
                // The field shows coordinator.email and sends every keystroke to updateEmail. The
                // keyboard's Done action hides the keyboard and calls sendCode directly, without
                // the bottom button's enabled check.
                OutlinedTextField(
                    value = email,
                    onValueChange = { coordinator.updateEmail(it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading && !isEmailPreFilled,
                    textStyle = DiditTypography.body,
                    placeholder = {
                        Text(
                            stringResource(R.string.didit_email_placeholder),
                            color = if (fieldError != null) DiditColors.error else ThemeManager.placeholder,
                            style = DiditTypography.body,
                        )
                    },
                    trailingIcon = {
                        // Clear button, only for an address the user typed.
                        if (email.isNotEmpty() && !isEmailPreFilled) {
                            // Clearing goes through updateEmail like typing does, and the button
                            // is disabled while a request runs.
                            IconButton(onClick = { coordinator.updateEmail("") }, enabled = !isLoading) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        coordinator.sendCode()
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(DiditDimensions.radiusPanel),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = ThemeManager.primary,
                        unfocusedTextColor = ThemeManager.primary,
                        disabledTextColor = ThemeManager.primary.copy(alpha = 0.5f),
                        focusedContainerColor = ThemeManager.background,
                        unfocusedContainerColor = ThemeManager.background,
                        disabledContainerColor = ThemeManager.background,
                        cursorColor = ThemeManager.button1,
                        focusedBorderColor = if (fieldError != null) DiditColors.error else ThemeManager.primary,
                        unfocusedBorderColor = lineColor,
                        disabledBorderColor = lineColor,
                    ),
                )

                // A field error comes before a general error message, so at most one inline error
                // is shown.
                if (fieldError != null) {
                    ContactInlineError(fieldError.text(), Modifier.testTag("contact_field_error"))
                } else if (errorMessage != null) {
                    ContactInlineError(errorMessage ?: "")
                }

                // In sandbox mode a note is added under the field.
                if (isSandbox) {
                    Spacer(Modifier.height(DiditDimensions.spacingSM))
                    InfoNote(text = stringResource(R.string.didit_sandbox_any_value_email))
                }
            } else {
                // Code stage.
                ContactHeading(
                    stringResource(
                        if (isAlphanumericCode) R.string.didit_contact_code_title_emailed
                        else R.string.didit_contact_code_title,
                    ),
                ) {
                    // The alphanumeric variant states both the code length and the address; the
                    // numeric one states only the address. Either way tapping the address leads
                    // back to entry.
                    if (isAlphanumericCode) {
                        ContactSentToLede(
                            stringResource(R.string.didit_contact_code_sent_letters, codeSize, email),
                            email,
                            toEntry,
                        )
                    } else {
                        ContactSentToLede(
                            stringResource(R.string.didit_contact_code_sent_email, email),
                            email,
                            toEntry,
                        )
                    }
                }

                // Edits are stored locally and reported to the coordinator, and the trailing
                // lambda passes the code to verifyCode. Busy state is split into isVerifyingCode
                // and isLoading without verification, so a running resend and a running
                // verification are passed separately.
                ContactCodeBlock(
                    otpCode,
                    { otpCode = it; coordinator.onCodeEdited(it) },
                    codeSize,
                    isAlphanumericCode,
                    false,
                    isVerifyingCode,
                    isLoading && !isVerifyingCode,
                    codeError,
                    showWrongCode,
                    facts.attemptsRemaining,
                ) { coordinator.verifyCode(it) }

                // Sandbox note.
                if (isSandbox) {
                    // In sandbox mode a code-stage note is added, drawn with the nudge option.
                    Spacer(Modifier.height(DiditDimensions.spacingSM))
                    InfoNote(
                        text = stringResource(R.string.didit_sandbox_any_value_email_code),
                        nudge = true,
                    )
                }

                // Countdown shown only while resending is blocked and time is left.
                val countdownText = if (!isResendAllowed) {
                    // The countdown text exists only while resending is blocked and time remains,
                    // e.g. not allowed with countdown 30 gives the formatted text, while countdown
                    // 0 gives null.
                    coordinator.formattedCountdown().takeIf { countdown > 0 }
                } else {
                    null
                }
                // Resend is offered only while no request runs, and it clears the typed code
                // before the coordinator sends a new one.
                ContactResendLines(
                    countdownText,
                    facts.sendsRemaining,
                    !isLoading,
                    { otpCode = ""; coordinator.resendCode() },
                    null,
                    {},
                )
                // A hint to check the spam folder always ends the code stage.
                ContactHint(stringResource(R.string.didit_contact_check_spam))
            }
        },
        bottomBar = {
            if (!showOTPInput) {
                // The send button exists only in the entry stage. It needs a non-blank address and
                // a countdown at or below zero, so countdown 15 keeps it disabled even with an
                // address. Its label switches to the sending text while loading.
                PrimaryButton(
                    text = if (isLoading) stringResource(R.string.didit_contact_sending_code)
                    else stringResource(R.string.didit_contact_send_code),
                    onClick = { coordinator.sendCode() },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = email.isNotBlank() && countdown <= 0,
                    loading = isLoading,
                )
            }
        },
    )
}
