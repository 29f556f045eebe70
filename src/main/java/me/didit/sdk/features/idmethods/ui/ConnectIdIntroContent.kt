/*
 * Lays out the intro step inside the caller's column: a centred consent line, a continue button,
 * and, for some providers, an info block. The consent wording switches between a sign-up version
 * and a regular version, and both are filled with the representative's name and the company.
 * ConnectIdPresentation decides, from the wallet provider, both the button label and whether the
 * info block appears and in which form.
 */
package me.didit.sdk.features.idmethods.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import me.didit.sdk.R
import me.didit.sdk.features.idmethods.ConnectIdParties
import me.didit.sdk.features.idmethods.ConnectIdPresentation
import me.didit.sdk.models.session.WalletProvider
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

internal class ConnectIdIntroContent(
    private val isSignUp: Boolean,
    private val parties: ConnectIdParties,
    private val company: String,
    private val provider: WalletProvider,
    private val title: String,
    private val onContinue: () -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        // Both string resources take the representative name first and the company second as
        // format arguments, so the translations must keep that argument order.
        val bodyText = if (isSignUp) {
            stringResource(
                R.string.didit_idm_cid_consent_inferred_sign_up,
                parties.representativeName,
                company,
            )
        } else {
            stringResource(R.string.didit_idm_cid_consent_inferred, parties.representativeName, company)
        }
        Text(
            text = bodyText,
            style = FlowType.small,
            color = FlowColors.current.textSubtle,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().testTag("connectid-consent"),
        )
        // The screen title is passed in as the button's content description.
        ConnectIdButton(
            text = ConnectIdPresentation.buttonLabel(provider),
            contentDescription = title,
            onClick = onContinue,
        )
        // The info block appears only when showsAvailableOn is true for this provider. Its flag
        // comes from showsNoBankingInfo for the same provider.
        if (ConnectIdPresentation.showsAvailableOn(provider)) {
            ConnectIdInfoContent(ConnectIdPresentation.showsNoBankingInfo(provider))
        }
    }
}
