/*
 * Wraps the icon for a consent block, chosen by the block's id, in a composable lambda.
 */
package me.didit.sdk.features.bank.link.ui

import androidx.compose.runtime.Composable
import me.didit.sdk.features.bank.link.LinkConsentBlock
import me.didit.sdk.features.bank.ui.BankRowIcon

internal fun consentBlockIcon(block: LinkConsentBlock): @Composable () -> Unit =
    { BankRowIcon(consentIcon(block.id)) }
