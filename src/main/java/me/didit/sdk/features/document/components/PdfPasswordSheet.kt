/*
 * Shows a bottom sheet that asks for a PDF's password and reports the result through two
 * callbacks. The password typed so far lives in local remembered state. The keyboard's Done action
 * and the primary button both go through one guarded open lambda, so onOpen only receives a
 * non-empty string. Closing the sheet and tapping the secondary button both call onChooseAnother,
 * and the caller turns the error message on and off through wrong.
 */
package me.didit.sdk.features.document.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.components.LabeledField
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.SdkBottomSheet
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Password prompt shown before opening a PDF.
 */
@Composable
internal fun PdfPasswordSheet(
    fileName: String?,
    wrong: Boolean,
    onOpen: (password: String?) -> Unit,
    onChooseAnother: () -> Unit,
) {
    var password by remember { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    // Keyed on Unit, this effect runs once, when the sheet first composes. runCatching swallows
    // the exception that requestFocus throws if the field has not attached the requester yet.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }

    // Opens only when a password has been entered.
    val open: () -> Unit = remember(onOpen) {
        {
            // This check is what guards the Done key, which is never disabled the way the button
            // is. For example, pressing Done on an empty field does nothing.
            if (password.isNotEmpty()) {
                onOpen(password)
            }
        }
    }

    SdkBottomSheet(
        onDismissRequest = onChooseAnother,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Box(
                modifier =
                    Modifier.align(Alignment.CenterHorizontally)
                        .size(width = 36.dp, height = 5.dp)
                        .background(ThemeManager.sheetGrabber, RoundedCornerShape(3.dp)),
            )
            // The body names the file when fileName is non-null and falls back to the generic text
            // otherwise.
            ProblemScreenKt.StepHead(
                stringResource(R.string.didit_doc_pdf_title),
                fileName?.let { stringResource(R.string.didit_doc_pdf_body, it) }
                    ?: stringResource(R.string.didit_doc_pdf_body_generic),
                currentComposer, 0,
            )
            LabeledField(
                label = stringResource(R.string.didit_doc_pdf_field),
                value = password,
                onValueChange = { password = it },
                error = if (wrong) stringResource(R.string.didit_doc_pdf_wrong) else null,
                isPassword = true,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
                onDone = open,
                focusRequester = focus,
            )
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                PrimaryButton(
                    text = stringResource(R.string.didit_doc_pdf_open),
                    onClick = open,
                    enabled = password.isNotEmpty(),
                )
                ProblemScreenKt.GhostButton(
                    stringResource(R.string.didit_doc_pdf_choose_another),
                    onChooseAnother,
                    Modifier, true, false, currentComposer, 0, 0,
                )
            }
        }
    }
}
