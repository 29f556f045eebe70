/*
 * Shows a tappable eye icon that toggles whether a password is shown. It holds no state itself:
 * the caller passes the current shown flag and flips it in onToggleShown.
 */
package me.didit.sdk.features.bank.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.theme.ThemeManager

@Composable
internal fun CredentialInputToggle(shown: Boolean, enabled: Boolean, onToggleShown: () -> Unit) {
    val show = stringResource(R.string.didit_bank_credentials_show_password)
    val hide = stringResource(R.string.didit_bank_credentials_hide_password)
    // toggleable exposes the shown flag to accessibility as on or off; the new value it passes is
    // ignored and the caller does the flip. The 40 by 24dp box gives a larger touch area than the
    // 20dp icon.
    Box(
        modifier = Modifier
            .size(40.dp, 24.dp)
            .toggleable(
                value = shown,
                enabled = enabled,
                role = Role.Button,
                onValueChange = { onToggleShown() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The icon and its description name the action a tap will take, so a shown password offers
        // the slashed eye and the hide text.
        Icon(
            painter = painterResource(if (shown) R.drawable.didit_ic_bank_eye_slash else R.drawable.didit_ic_bank_eye),
            contentDescription = if (shown) hide else show,
            modifier = Modifier.size(20.dp),
            tint = ThemeManager.surface1,
        )
    }
}
