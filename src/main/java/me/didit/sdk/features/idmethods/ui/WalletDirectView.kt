/*
 * Renders the form where the user enters a personal code for a provider wallet, followed by a
 * phone field when isMobileId is set. The caller owns personalCode, phoneNumber, attempted and the
 * focus requester. This composable writes them only through input callbacks and reads them back on
 * recomposition. rule drives the label and hint, codeError drives the error text, and
 * wallet.failed adds a danger note. With isMobileId, the code field's IME action marks attempted
 * and moves focus to the phone field, and the phone field's action calls submit.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.idmethods.InAppWallet
import me.didit.sdk.features.idmethods.PersonalCodeRule
import me.didit.sdk.models.session.WalletProvider
import me.didit.sdk.ui.components.LabeledField
import me.didit.sdk.ui.components.ProblemTone
import me.didit.sdk.ui.components.ProblemScreenKt
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * Direct (in-app) Smart-ID / Mobile-ID flow: the user enters their personal code. Mobile-ID also
 * asks for the phone number needed to finish the signing.
 */
@Composable
internal fun ColumnScope.WalletDirectView(
    provider: WalletProvider,
    countryRow: IdMethodCountryRow,
    rule: PersonalCodeRule?,
    codeError: PersonalCodeRule?,
    isMobileId: Boolean,
    personalCode: MutableState<String>,
    countryCode: String,
    attempted: MutableState<Boolean>,
    submit: () -> Unit,
    wallet: InAppWallet,
    phoneFocus: FocusRequester,
    phoneNumber: MutableState<String>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IdMethodComponentsKt.WalletMark_6PoWaU8(provider.id, provider.name, null, 44f, 11f, currentComposer, 0, 4)
        Text(
            text = (provider.name + " \u00b7 SK ID Solutions"),
            color = FlowColors.current.textSubtle,
            style = FlowType.small,
        )
    }
    ProblemScreenKt.StepHead(
        stringResource(R.string.didit_idm_sid_title, provider.name),
        stringResource(R.string.didit_idm_sid_body, provider.name),
        currentComposer, 0,
    )
    IdMethodComponentsKt.MethodCountryRow(countryRow, currentComposer, 0)

    val genericLabel = stringResource(R.string.didit_idm_personal_code)
    // The local name is only shown when it differs from the generic label.
    val localLabel = rule?.localName?.takeUnless { it.equals(genericLabel, ignoreCase = true) }
    val fieldLabel = localLabel?.let {
        stringResource(R.string.didit_idm_sid_code_label, it)
    } ?: genericLabel
    val code: String = personalCode.value
    // Both texts insert the rule's digits value. codeError is a separate PersonalCodeRule, so the
    // error shows whenever the caller passes a non-null one, whether or not rule is set.
    val hint: String? = rule?.let { stringResource(R.string.didit_idm_sid_code_hint, it.digits) }
    val error: String? = codeError?.let { stringResource(R.string.didit_idm_sid_code_error, it.digits) }
    val imeAction: ImeAction = if (isMobileId) ImeAction.Next else ImeAction.Done
    // Each keystroke is normalized for countryCode and then capped at 20 characters. The stored
    // value is therefore already normalized when submit reads it.
    val onCodeChange: (String) -> Unit = { value: String ->
        personalCode.value = PersonalCodeRule.normalize(value, countryCode).take(n = 20)
    }
    // Mobile-ID moves on to the phone field; Smart-ID submits right away.
    val onCodeAction: () -> Unit = {
        if (isMobileId) {
            // attempted is set before focus moves. runCatching swallows any exception from
            // requestFocus, for example when the phone field is not attached yet, and focus then
            // stays where it was.
            attempted.value = true
            runCatching { phoneFocus.requestFocus() }
        } else {
            submit()
        }
    }
    LabeledField(
        label = fieldLabel,
        value = code,
        onValueChange = onCodeChange,
        error = error,
        hint = hint,
        keyboardType = KeyboardType.Number,
        imeAction = imeAction,
        onImeAction = onCodeAction,
    )

    if (isMobileId) {
        // The phone field is forced to left-to-right layout, so the number keeps its order under
        // right-to-left locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            MobileIdPhoneField(
                phoneNumber = phoneNumber,
                submit = submit,
                phoneFocus = phoneFocus
            )
        }
    }

    ProblemScreenKt.StepNote(
        stringResource(R.string.didit_idm_sid_nearby, provider.name),
        R.drawable.didit_ic_vf_smartphone,
        null, false, currentComposer, 0, 0xc,
    )
    // The danger note shows only while wallet.failed is true and goes away on the next
    // recomposition after it clears.
    if (wallet.failed) {
        ProblemScreenKt.StepNote(
            stringResource(R.string.didit_idm_direct_error, provider.name),
            R.drawable.didit_ic_vf_alert,
            ProblemTone.DANGER,
            true,
            currentComposer, 0, 0,
        )
    }
}
