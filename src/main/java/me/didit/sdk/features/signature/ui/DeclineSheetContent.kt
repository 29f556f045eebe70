/*
 * Draws the confirmation sheet for declining a signature: a drag handle, a heading, a description
 * and two buttons. The confirm button calls actions.decline and shows loading while busy. The back
 * button calls actions.dismissDecline and is disabled while busy, so it cannot dismiss the sheet
 * during a decline request.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.didit.sdk.R
import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.signature.SignatureActions
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.SecondaryButton
import me.didit.sdk.ui.theme.ThemeManager
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun ColumnScope.DeclineSheetContent(
    palette: SignaturePalette,
    app: String?,
    actions: SignatureActions,
    busy: Boolean,
) {
    // The sides get 17 dp of padding, the top 20 and the bottom 30. The handle's negative offset
    // then draws it 6 dp up into that top padding.
    Column(Modifier.fillMaxWidth().padding(start = 17.dp, top = 20.dp, end = 17.dp, bottom = 30.dp)) {
        // Drag handle of the sheet.
        Box(
            Modifier
                .align(Alignment.CenterHorizontally)
                .offset(y = (-6).dp)
                .size(36.dp, 5.dp)
                .background(palette.line, CircleShape),
        )
        // The heading semantics let accessibility services announce the title as a heading.
        Text(
            stringResource(R.string.didit_signature_decline_title),
            color = ThemeManager.primary,
            style = boardText(21.25.sp, 23.4.sp, (-1.2).sp, FontWeight.SemiBold),
            modifier = Modifier.padding(top = 8.dp).semantics { heading() },
        )
        // When app is null the generic description is used; otherwise the app name is formatted
        // into the description string.
        Text(
            app?.let { stringResource(R.string.didit_signature_decline_description, it) }
                ?: stringResource(R.string.didit_signature_decline_description_generic),
            color = ThemeManager.secondary,
            style = boardText(15.sp, 21.sp, (-0.35).sp),
            modifier = Modifier.padding(top = 6.dp),
        )
        // Both buttons share this style and a 47 dp height, so they match in size.
        val buttonStyle = boardText(17.sp, 20.74.sp, (-0.84).sp, FontWeight.Medium)
        // The confirm button reuses the review screen's decline label, drawn in white on the
        // palette's danger colour.
        PrimaryButton(
            text = stringResource(R.string.didit_signature_review_decline),
            onClick = actions::decline,
            modifier = Modifier.padding(top = 20.dp).fillMaxWidth().height(47.dp),
            loading = busy,
            textStyle = buttonStyle,
            shape = RoundedCornerShape(12.dp),
            backgroundColor = palette.danger,
            contentColor = Color.White,
        )
        // Going back only hides the sheet through dismissDecline; nothing is declined.
        SecondaryButton(
            text = stringResource(R.string.didit_signature_decline_back),
            onClick = actions::dismissDecline,
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth().height(47.dp),
            enabled = !busy,
            textStyle = buttonStyle,
        )
    }
}
