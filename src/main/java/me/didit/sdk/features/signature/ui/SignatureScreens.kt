package me.didit.sdk.features.signature.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.TimeZone
import kotlinx.coroutines.delay
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.BankButton
import me.didit.sdk.features.bank.ui.BankCenterScreen
import me.didit.sdk.features.bank.ui.BankColumnScreen
import me.didit.sdk.features.bank.ui.BankLink
import me.didit.sdk.features.bank.ui.BankNote
import me.didit.sdk.features.bank.ui.BankRow
import me.didit.sdk.features.bank.ui.BankRowIcon
import me.didit.sdk.features.bank.ui.BankTextNote
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.signature.SignatureActions
import me.didit.sdk.features.signature.SignatureAdoption
import me.didit.sdk.features.signature.SignatureCodeError
import me.didit.sdk.features.signature.SignatureDocument
import me.didit.sdk.features.signature.SignatureFieldType
import me.didit.sdk.features.signature.SignatureFont
import me.didit.sdk.features.signature.SignatureFormField
import me.didit.sdk.features.signature.SignaturePages
import me.didit.sdk.features.signature.SignaturePdfState
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.features.signature.SignatureSendIssue
import me.didit.sdk.features.signature.SignatureSignIssue
import me.didit.sdk.features.signature.SignatureState
import me.didit.sdk.features.signature.hasFields
import me.didit.sdk.features.signature.missing
import me.didit.sdk.features.signature.steps
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.theme.ThemeManager
import unnamed.SlotCasts

/*
 * The screens of the signature step, one per SignatureScreen, as SignatureScreenBody calls them.
 * Each draws below the step header in the caller's column.
 */

/** The documents to sign and who asks; starts the review of the first unread document. */
@Composable
internal fun ColumnScope.IntroScreen(receipt: SignatureReceipt, busy: Boolean, actions: SignatureActions) {
    BankColumnScreen(
        title = stringResource(R.string.didit_signature_intro_title),
        description = receipt.company?.let { stringResource(R.string.didit_signature_intro_description, it) }
            ?: stringResource(R.string.didit_signature_intro_description_generic),
        note = null,
        buttons = listOf(
            BankButton(stringResource(R.string.didit_signature_intro_start), isPrimary = true, isLoading = busy, onClick = actions::startReview),
        ),
    ) {
        DocumentRows(receipt)
    }
}

/**
 * A document to read: its pages, the consent where each document asks for it, then agreeing
 * (which also records whether it was read to the end) or declining.
 */
@Composable
internal fun ColumnScope.ReviewScreen(
    state: SignatureState,
    receipt: SignatureReceipt,
    actions: SignatureActions,
    clock: () -> Long,
) {
    val document = state.document ?: return
    val readToEnd = remember(state.documentIndex) { mutableStateOf(false) }
    val viewerReady = remember(state.documentIndex) { mutableStateOf(false) }
    val consented = remember(state.documentIndex) { mutableStateOf(document.consented) }
    // The read rule holds the consent and the button back until the end of the last page was shown.
    val readDone = readToEnd.value || !receipt.requireReadToEnd
    // Agreeing to the last document not yet agreed sends the code, unless the summary comes first.
    val sendsCode = !receipt.simple && !receipt.hasFields &&
        receipt.documents.none { !it.consented && it.id != document.id }
    val description = when {
        !receipt.requireReadToEnd -> R.string.didit_signature_review_description_no_read_rule
        receipt.consentPerDocument -> R.string.didit_signature_review_description_agree
        else -> R.string.didit_signature_review_description
    }
    Column(Modifier.weight(1f).fillMaxWidth()) {
        Text(
            document.title,
            Modifier.padding(top = 16.dp),
            color = ThemeManager.primary,
            style = boardText(25.5.sp, 29.sp, (-1.2).sp, FontWeight.SemiBold),
        )
        Text(
            stringResource(description),
            Modifier.padding(top = 10.dp, bottom = 12.dp),
            color = ThemeManager.pillText,
            style = boardText(15.sp, 21.sp, (-0.35).sp),
        )
        ReviewScreenContent(
            state = state,
            document = document,
            v2 = false,
            readToEnd = readToEnd,
            viewerReady = viewerReady,
            actions = actions,
            tight = false,
            receipt = receipt,
            readDone = readDone,
            consented = consented,
            sendsCode = sendsCode,
            sendWait = receipt.sendWaitSeconds(clock()),
        ).invoke(this)
    }
    val canAgree = readDone && viewerReady.value && (!receipt.consentPerDocument || consented.value)
    Column(Modifier.fillMaxWidth().padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        me.didit.sdk.ui.components.PrimaryButton(
            stringResource(R.string.didit_signature_review_sign),
            { actions.signDocument(readToEnd.value, consented.value) },
            enabled = canAgree,
            loading = state.busy,
        )
        me.didit.sdk.ui.components.SecondaryButton(
            stringResource(R.string.didit_signature_review_decline),
            actions::openDecline,
            enabled = !state.busy,
        )
    }
    if (state.declining) DeclineSheet(receipt, state.busy, actions)
}

/**
 * A document with fields: its pages, then the active field's input; Next commits it (or applies
 * the adopted mark) and moves on to the next field, or ends the document.
 */
@Composable
internal fun ColumnScope.FieldsScreen(
    state: SignatureState,
    receipt: SignatureReceipt,
    document: SignatureDocument,
    actions: SignatureActions,
    clock: () -> Long,
) {
    val active = state.field
    val overlays = FieldsScreenOverlays(document, state, receipt, rememberFieldImages(state), actions)
    BankColumnScreen(
        title = document.title,
        description = stringResource(R.string.didit_signature_review_description_agree),
        note = null,
        buttons = listOf(
            BankButton(
                stringResource(if (active != null) R.string.didit_signature_fields_next else R.string.didit_signature_review_sign),
                isPrimary = true,
                isLoading = state.busy,
                onClick = { if (active != null) actions.nextField() else actions.signDocument(true, true) },
            ),
            BankButton(stringResource(R.string.didit_signature_review_decline), isPrimary = false, isEnabled = !state.busy, onClick = actions::openDecline),
        ),
    ) {
        // The pages in field mode, the active field brought into view.
        SignatureDocumentViewer(
            source = state.pdf,
            documentName = document.title,
            footer = null,
            onReadToEnd = {},
            onReadyChange = {},
            onRetry = actions::retryDocument,
            modifier = Modifier.padding(top = 16.dp).height(FIELDS_VIEWER_HEIGHT),
            fields = SignatureViewerFields(
                active,
                false,
                SlotCasts.function4(@Composable { scope: BoxScope, page: Int -> overlays.invoke(scope, page) }),
            ),
        )
        val missing = if (state.showMissing) document.missing.map { it.id }.toSet() else emptySet()
        for (field in document.steps) {
            FieldRow(field, field.id == active?.id, field.id in missing || state.fieldError?.fieldId == field.id, state, actions)
        }
        SendCodeNotice(state.sendIssue, receipt.sendWaitSeconds(clock()))
    }
    if (state.declining) DeclineSheet(receipt, state.busy, actions)
}

/**
 * Every document agreed: its rows, the marks, the name where a simple signature asks for it, the
 * final consent, then signing (simple) or sending the code.
 */
@Composable
internal fun ColumnScope.SummaryScreen(
    state: SignatureState,
    receipt: SignatureReceipt,
    actions: SignatureActions,
    clock: () -> Long,
) {
    val needsName = receipt.simple && receipt.signerNameRequired
    val images = rememberFieldImages(state)
    BankColumnScreen(
        title = stringResource(R.string.didit_signature_summary_title),
        description = if (receipt.simple) stringResource(R.string.didit_signature_summary_note_simple) else null,
        note = null,
        buttons = listOf(
            BankButton(
                stringResource(if (receipt.simple) R.string.didit_signature_summary_cta_simple else R.string.didit_signature_summary_cta),
                isPrimary = true,
                isLoading = state.busy,
                isEnabled = state.finalConsent,
                onClick = if (receipt.simple) actions::signSimple else actions::signWithCode,
            ),
        ),
    ) {
        SummaryScreen(
            palette = signaturePalette(),
            receipt = receipt,
            needsName = needsName,
            state = state,
            simple = receipt.simple,
            noSendsLeft = receipt.sendsRemaining == 0,
            providerFailed = receipt.signingProblem != null,
            sendWait = receipt.sendWaitSeconds(clock()),
            images = images,
            showNameError = state.signIssue == SignatureSignIssue.NAME,
            actions = actions,
        )
    }
    if (state.declining) DeclineSheet(receipt, state.busy, actions)
}

/** The server's pictures of the filled mark fields, by field id, decoded once per set. */
@Composable
private fun rememberFieldImages(state: SignatureState): Map<String, ImageBitmap> = remember(state.images) {
    state.images.mapNotNull { (id, bytes) ->
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { id to it.asImageBitmap() }
    }.toMap()
}

/** The code that was sent: six digits, checked as soon as all are typed; the code's errors and resend. */
@Composable
internal fun ColumnScope.CodeScreen(
    state: SignatureState,
    receipt: SignatureReceipt,
    actions: SignatureActions,
    clock: () -> Long,
) {
    val error = state.codeError
    val lastCode = receipt.sendsRemaining == 0
    // The wait before another code may be asked for, counted down each second.
    val resendIn by produceState(resendSeconds(receipt, clock), receipt.resendAtMillis) {
        while (true) {
            value = resendSeconds(receipt, clock)
            if (value <= 0) break
            delay(1_000)
        }
    }
    // With no send left, the end of the last code's validity is reported once.
    val expiresAt = receipt.codeExpiresAtMillis
    if (lastCode && expiresAt != null) {
        LaunchedEffect(receipt.challengeId, expiresAt) {
            delay((expiresAt - clock()).coerceAtLeast(0))
            actions.lastCodeExpired()
        }
    }
    val codeState = rememberSaveable(receipt.challengeId) { mutableStateOf("") }
    val expired = error == SignatureCodeError.Expired || (expiresAt != null && clock() >= expiresAt)
    BankColumnScreen(
        title = stringResource(R.string.didit_signature_code_title),
        description = receipt.codeDestination?.let { stringResource(R.string.didit_signature_code_description, it) }
            ?: stringResource(R.string.didit_signature_code_description_generic),
        note = null,
        buttons = emptyList(),
    ) {
        CodeScreenContent(receipt, state, codeState, actions, expired, error, lastCode, resendIn)
    }
}

/** The documents are being signed. */
@Composable
internal fun ColumnScope.SigningScreen(receipt: SignatureReceipt) {
    BankCenterScreen(
        title = stringResource(R.string.didit_signature_signing_title),
        description = stringResource(
            when {
                receipt.simple -> R.string.didit_signature_signing_description_simple
                receipt.qualified -> R.string.didit_signature_signing_description_qualified
                else -> R.string.didit_signature_signing_description_advanced
            },
        ),
        note = null,
        buttons = emptyList(),
    ) {
        CircularProgressIndicator(Modifier.size(32.dp), color = ThemeManager.primary, strokeWidth = 2.5.dp)
    }
}

/** The documents are signed: what was signed, when, and on to the next step. */
@Composable
internal fun ColumnScope.SignedScreen(receipt: SignatureReceipt, busy: Boolean, actions: SignatureActions, clock: () -> Long) {
    val signedAt = receipt.signedAtMillis
    val today = signedAt == null || localDay(signedAt) == localDay(clock())
    BankColumnScreen(
        title = stringResource(R.string.didit_signature_signed_title),
        description = stringResource(
            when {
                receipt.sandbox -> R.string.didit_signature_signed_description_sandbox
                receipt.simple -> R.string.didit_signature_signed_description_simple
                receipt.qualified -> R.string.didit_signature_signed_description_qualified
                else -> R.string.didit_signature_signed_description_advanced
            },
        ),
        note = if (receipt.emailsSignedCopy) BankNote(stringResource(R.string.didit_signature_signed_email_note)) else null,
        buttons = listOf(BankButton(stringResource(R.string.didit_signature_continue), isPrimary = true, isLoading = busy, onClick = actions::continueToNextStep)),
    ) {
        val label = stringResource(if (today) R.string.didit_signature_signed_today else R.string.didit_signature_signed_label)
        for (document in receipt.documents) {
            BankRow(document.title, { BankRowIcon(R.drawable.didit_ic_signature_seal) }, subtitle = label, checked = true)
        }
        if (!receipt.simple) {
            BankTextNote(
                stringResource(
                    if (receipt.qualified) R.string.didit_signature_signed_certificate_qualified
                    else R.string.didit_signature_signed_certificate_advanced,
                ),
                icon = R.drawable.didit_ic_signature_seal,
            )
        }
    }
}

/** Signing did not finish; trying again resends the same signing, or reloads. */
@Composable
internal fun ColumnScope.FailedScreen(receipt: SignatureReceipt, busy: Boolean, actions: SignatureActions) {
    BankCenterScreen(
        title = stringResource(R.string.didit_signature_failed_title),
        description = receipt.signingProblem ?: stringResource(R.string.didit_signature_failed_description),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_signature_try_again), isPrimary = true, isLoading = busy, onClick = actions::retry)),
        caption = contactText(receipt),
    ) { BankRowIcon(R.drawable.didit_ic_signature_document) }
}

/** The request has expired. */
@Composable
internal fun ColumnScope.ExpiredScreen(receipt: SignatureReceipt) {
    BankCenterScreen(
        title = stringResource(R.string.didit_signature_expired_title),
        description = stringResource(R.string.didit_signature_expired_description),
        note = null,
        buttons = emptyList(),
        caption = contactText(receipt),
    ) { BankRowIcon(R.drawable.didit_ic_location_clock) }
}

/** A document was changed after it was sent. */
@Composable
internal fun ColumnScope.ChangedScreen(receipt: SignatureReceipt, document: SignatureDocument) {
    BankCenterScreen(
        title = stringResource(R.string.didit_signature_changed_title),
        description = stringResource(R.string.didit_signature_changed_description, document.title),
        note = null,
        buttons = emptyList(),
        caption = contactText(receipt),
    ) { BankRowIcon(R.drawable.didit_ic_signature_document) }
}

/** This verification cannot sign these documents; the flow goes on without signing. */
@Composable
internal fun ColumnScope.EndedScreen(busy: Boolean, actions: SignatureActions) {
    BankCenterScreen(
        title = stringResource(R.string.didit_signature_ended_title),
        description = stringResource(R.string.didit_signature_ended_description),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_signature_continue), isPrimary = true, isLoading = busy, onClick = actions::continueToNextStep)),
    ) { BankRowIcon(R.drawable.didit_ic_signature_document) }
}

/** The document is too large to sign here. */
@Composable
internal fun ColumnScope.TooLargeScreen(receipt: SignatureReceipt) {
    BankCenterScreen(
        title = stringResource(R.string.didit_signature_too_large_title),
        description = receipt.company?.let { stringResource(R.string.didit_signature_too_large_description, it) }
            ?: stringResource(R.string.didit_signature_too_large_description_generic),
        note = null,
        buttons = emptyList(),
        caption = contactText(receipt),
    ) { BankRowIcon(R.drawable.didit_ic_signature_document) }
}

/** The signer declined; reviewing again reopens the request. */
@Composable
internal fun ColumnScope.DeclinedScreen(receipt: SignatureReceipt, busy: Boolean, actions: SignatureActions) {
    BankCenterScreen(
        title = stringResource(R.string.didit_signature_declined_title),
        description = stringResource(R.string.didit_signature_declined_description),
        note = null,
        buttons = listOf(BankButton(stringResource(R.string.didit_signature_declined_review_again), isPrimary = false, isLoading = busy, onClick = actions::reviewAgain)),
        caption = contactText(receipt),
    ) { BankRowIcon(R.drawable.didit_ic_signature_document) }
}

/**
 * The sheet to adopt how the signer signs, drawn or typed, for the signature and the initials
 * fields the documents carry. Adopting applies it to every such field.
 */
@Composable
internal fun AdoptSheet(receipt: SignatureReceipt, actions: SignatureActions) {
    val types = receipt.documents.flatMap { document -> document.fields.map { it.type } }
    val needsInitials = SignatureFieldType.INITIALS in types
    SignatureAdoptSheet(
        signerName = receipt.signerName,
        current = receipt.adoption,
        // A request with no initials field always adopts a signature.
        needsSignature = SignatureFieldType.SIGNATURE in types || !needsInitials,
        needsInitials = needsInitials,
        onAdopt = actions::adopt,
        onDismiss = actions::dismissAdopt,
        draft = actions.adoptDraft,
    )
}

/** The sheet that confirms declining. */
@Composable
private fun DeclineSheet(receipt: SignatureReceipt, busy: Boolean, actions: SignatureActions) {
    SdkBottomSheet(onDismissRequest = actions::dismissDecline, fillMaxHeightFraction = null) {
        DeclineSheetContent(signaturePalette(), receipt.company, actions, busy)
    }
}

/** One row per document of the request. */
@Composable
private fun DocumentRows(receipt: SignatureReceipt) {
    for (document in receipt.documents) {
        BankRow(
            document.title,
            { BankRowIcon(R.drawable.didit_ic_signature_document) },
            subtitle = pluralStringResource(R.plurals.didit_signature_pages, document.pages, document.pages),
        )
    }
}

/** A field of the document: its label and state; the active one takes input. */
@Composable
private fun FieldRow(field: SignatureFormField, active: Boolean, wrong: Boolean, state: SignatureState, actions: SignatureActions) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .background(if (active) ThemeManager.primary.copy(alpha = 0.06f) else ThemeManager.surface2, shape)
            .clickable(enabled = !state.busy) {
                if (field.type == SignatureFieldType.CHECKBOX) actions.toggleField(field.id) else actions.selectField(field.id)
            }
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .testTag("signature-field-${field.id}"),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                field.label,
                Modifier.weight(1f),
                color = if (wrong) ERROR else ThemeManager.primary,
                style = boardText(15.sp, 20.sp, (-0.3).sp, FontWeight.Medium),
            )
            when (field.type) {
                SignatureFieldType.CHECKBOX -> Checkbox(checked = field.checked, onCheckedChange = null)
                SignatureFieldType.SIGNATURE, SignatureFieldType.INITIALS -> Text(
                    if (field.filled) "✓" else stringResource(R.string.didit_signature_fields_sign_here),
                    color = ThemeManager.pillText,
                    style = boardText(13.sp, 18.sp, (-0.2).sp),
                )
                else -> if (!active) Text(field.text.orEmpty(), color = ThemeManager.pillText, style = boardText(13.sp, 18.sp, (-0.2).sp))
            }
        }
        val typed = field.type == SignatureFieldType.TEXT || field.type == SignatureFieldType.DATE ||
            field.type == SignatureFieldType.FULL_NAME || field.type == SignatureFieldType.EMAIL ||
            field.type == SignatureFieldType.DATA
        if (active && typed) {
            OutlinedTextField(
                value = state.drafts[field.id] ?: field.text.orEmpty(),
                onValueChange = { actions.editField(field.id, it) },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("signature-field-input"),
                singleLine = true,
                isError = state.fieldError?.fieldId == field.id,
                placeholder = field.placeholder?.let { { Text(it) } },
            )
        }
    }
}

/**
 * The notice that a code will be sent to confirm the signature: why the last send failed, when
 * it did, and how long to wait before another can be sent.
 */
@Composable
internal fun SendCodeNotice(issue: SignatureSendIssue?, waitSeconds: Int) {
    val text = when (issue) {
        SignatureSendIssue.OFFLINE -> stringResource(R.string.didit_signature_send_issue_offline)
        SignatureSendIssue.UNAVAILABLE -> stringResource(R.string.didit_signature_send_issue_unavailable)
        null -> stringResource(R.string.didit_signature_send_code_note)
    }
    val wait = if (waitSeconds > 0) " " + stringResource(R.string.didit_signature_code_resend_in, countdown(waitSeconds)) else ""
    BankTextNote(text + wait, icon = R.drawable.didit_ic_location_clock)
}

@Composable
internal fun codeErrorText(error: SignatureCodeError): String = when (error) {
    is SignatureCodeError.Invalid -> error.attemptsLeft?.let {
        pluralStringResource(R.plurals.didit_signature_code_error_invalid_attempts, it, it)
    } ?: stringResource(R.string.didit_signature_code_error_invalid)
    SignatureCodeError.Expired -> stringResource(R.string.didit_signature_code_error_expired)
    SignatureCodeError.CheckUnavailable -> stringResource(R.string.didit_signature_code_error_unavailable)
}

@Composable
private fun contactText(receipt: SignatureReceipt): String =
    receipt.company?.let { stringResource(R.string.didit_signature_contact, it) } ?: stringResource(R.string.didit_signature_contact_generic)

/** Seconds before another code may be sent on the code screen, rounded up; zero once passed. */
private fun resendSeconds(receipt: SignatureReceipt, clock: () -> Long): Int {
    val at = receipt.resendAtMillis ?: return 0
    return ((at - clock() + 999L) / 1000L).toInt().coerceAtLeast(0)
}

/** The day number of a moment in the device's time zone. */
private fun localDay(millis: Long): Long = (millis + TimeZone.getDefault().getOffset(millis)) / DAY_MS

/** m:ss, for example 75 seconds gives 1:15. */
internal fun countdown(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)

private const val DAY_MS = 86_400_000L
private val FIELDS_VIEWER_HEIGHT = 360.dp
private val ERROR = Color(0xFFD92D20)
