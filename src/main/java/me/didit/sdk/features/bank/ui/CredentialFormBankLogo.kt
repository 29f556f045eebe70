/*
 * Shows the institution's mark by passing its name and logo URL to BankMark.
 */
package me.didit.sdk.features.bank.ui

import androidx.compose.runtime.Composable
import me.didit.sdk.features.bank.BankInstitution

@Composable
internal fun CredentialFormBankLogo(bank: BankInstitution) {
    BankMark(
        bank.name,
        bank.logoUrl,
    )
}
