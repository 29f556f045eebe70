/*
 * Builds the closing summary of the signing flow directly inside the caller's Column. It shows one
 * row per receipt document, previews of the first signature and initials marks, an optional
 * signer-name input, the final consent checkbox, an issue message and, outside simple mode, the
 * send-code notice. Every value arrives as a parameter, and user input leaves only through the
 * SignatureActions callbacks. Each interactive control is disabled while state.busy is set.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.BankInput
import me.didit.sdk.features.bank.ui.BankRow
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.signature.SignatureActions
import me.didit.sdk.features.signature.SignatureFieldType
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.features.signature.SignatureSignIssue
import me.didit.sdk.features.signature.SignatureState
import me.didit.sdk.features.signature.hasFields
import me.didit.sdk.features.signature.steps
import me.didit.sdk.ui.theme.ThemeManager
import androidx.compose.ui.graphics.ImageBitmap as MarkImage

/**
 * Declared on ColumnScope so its elements stack straight into the caller's column without a
 * wrapping container; the flags and sendWait only decide which texts and sections appear.
 */
@Composable
internal fun ColumnScope.SummaryScreen(
    palette: SignaturePalette,
    receipt: SignatureReceipt,
    needsName: Boolean,
    state: SignatureState,
    simple: Boolean,
    noSendsLeft: Boolean,
    providerFailed: Boolean,
    sendWait: Int,
    images: Map<String, MarkImage>,
    showNameError: Boolean,
    actions: SignatureActions,
) {
    // With fields, the plural is chosen by the total step count and filled from the filled count.
    // For example, 5 steps with 3 filled selects the quantity for 5 with arguments 3 and 5.
    // Without fields, the agreed text is used, in its read-to-end variant when requireReadToEnd is
    // set.
    for (document in receipt.documents) {
        val status = if (document.hasFields)
            pluralStringResource(
                R.plurals.didit_signature_summary_fields_done,
                document.steps.size,
                document.steps.count { it.filled },
                document.steps.size,
            )
        else
            stringResource(
                if (receipt.requireReadToEnd) R.string.didit_signature_summary_read_agreed
                else R.string.didit_signature_summary_agreed,
            )
        // The subtitle joins the status and the page text with " · ". The trailing check in
        // palette.ok is drawn for every listed document unconditionally. Both icons pass a null
        // content description, so screen readers skip them.
        BankRow(
            document.title,
            { Icon(Icons.Outlined.Description, contentDescription = null) },
            "$status · ${pagesText(document.pages)}",
            trailingContent = { Icon(Icons.Rounded.CheckCircle, contentDescription = null, tint = palette.ok) },
        )
    }
    // Only the first SIGNATURE and the first INITIALS field across all documents are previewed,
    // signature first. As a result, markFields holds 0, 1 or 2 entries.
    val fields = receipt.documents.flatMap { it.fields }
    val markFields = listOfNotNull(
        fields.firstOrNull { it.type == SignatureFieldType.SIGNATURE },
        fields.firstOrNull { it.type == SignatureFieldType.INITIALS },
    )
    if (markFields.isNotEmpty()) {
        // Previews of the drawn marks, with a link back to the fields step
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(ThemeManager.surface2, RoundedCornerShape(13.5.dp))
                .padding(start = 16.dp, top = 12.dp, end = 14.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // With both marks present, the combined title is used. Otherwise the single
                // entry's type picks the title; indexing [0] cannot fail because this block runs
                // only when the list is non-empty.
                val title = if (markFields.size == 2)
                    stringResource(R.string.didit_signature_summary_marks)
                else if (markFields[0].type == SignatureFieldType.SIGNATURE)
                    stringResource(R.string.didit_signature_summary_marks_signature)
                else stringResource(R.string.didit_signature_summary_marks_initials)
                Text(title, color = ThemeManager.surface1, style = boardText(12.75.sp, 17.sp, (-0.2).sp))
                // The fixed 44dp row height is what fillMaxHeight fills in each preview box below.
                Row(Modifier.height(44.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                    for (field in markFields) {
                        val initials = field.type == SignatureFieldType.INITIALS
                        // Initials get a narrow 64dp box and signatures a 150dp one, each on a
                        // white rounded background so the mark stays visible on any theme surface.
                        Box(
                            Modifier
                                .width(if (initials) 64.dp else 150.dp)
                                .fillMaxHeight()
                                .background(Color.White, RoundedCornerShape(8.dp))
                                .padding(horizontal = 8.dp, vertical = if (initials) 5.dp else 4.dp),
                        ) {
                            // The pre-rendered image is looked up by field id; a field with no
                            // entry passes null and leaves SignatureMarkView to draw from the mark
                            // that markFor returns.
                            SignatureMarkView(markFor(field, state, receipt), Modifier.fillMaxSize(), image = images[field.id])
                        }
                    }
                }
            }
            // The link back to editing the marks is hidden when receipt.stage is "code". Otherwise
            // it opens the adopt step and ignores taps while busy.
            if (receipt.stage != "code") {
                Text(
                    stringResource(R.string.didit_signature_fields_change),
                    modifier = Modifier.clickable(
                        enabled = !state.busy,
                        role = Role.Button,
                        onClick = actions::openAdopt,
                    ),
                    color = ThemeManager.accentText,
                    style = boardText(14.sp, 18.sp, 0.sp, FontWeight.SemiBold),
                )
            }
        }
    }
    // The name field is shown only when needsName is true. Its error text appears only when
    // showNameError is set, and capitalization by words suits personal names.
    if (needsName) {
        BankInput(
            label = stringResource(R.string.didit_signature_summary_name_label),
            value = state.fullName,
            onValueChange = actions::editSignerName,
            modifier = Modifier.padding(top = 16.dp),
            isEnabled = !state.busy,
            error = if (showNameError) stringResource(R.string.didit_signature_summary_name_error) else null,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
            ),
        )
    }
    // The consent wording is chosen in priority order: simple wins over qualified, and advanced is
    // the fallback when neither applies.
    SignatureConsent(
        checked = state.finalConsent,
        enabled = !state.busy,
        onCheckedChange = actions::setFinalConsent,
        label = stringResource(
            when {
                simple -> R.string.didit_signature_summary_consent_simple
                receipt.qualified -> R.string.didit_signature_summary_consent_qualified
                else -> R.string.didit_signature_summary_consent_advanced
            },
        ),
        modifier = Modifier.padding(top = 20.dp),
    )
    // The two sign issues handled here take precedence. For any other value, noSendsLeft is
    // checked before providerFailed, so both flags together show the no-sends text. A null result
    // hides the message entirely.
    val issue = when (state.signIssue) {
        SignatureSignIssue.OFFLINE -> R.string.didit_signature_summary_issue_offline
        SignatureSignIssue.UNAVAILABLE -> R.string.didit_signature_summary_issue_unavailable
        else -> when {
            noSendsLeft -> R.string.didit_signature_provider_failed_description_no_sends
            providerFailed -> R.string.didit_signature_provider_failed_description
            else -> null
        }
    }
    if (issue != null) {
        Text(
            stringResource(issue),
            // Announced by screen readers when it appears
            modifier = Modifier.padding(top = 12.dp).semantics { liveRegion = LiveRegionMode.Polite },
            color = palette.error,
            style = boardText(12.75.sp, 17.sp, (-0.2).sp),
        )
    }
    // The send-code notice, fed the current send issue and wait time, is left out entirely in
    // simple mode.
    if (!simple) SendCodeNotice(state.sendIssue, sendWait)
}
