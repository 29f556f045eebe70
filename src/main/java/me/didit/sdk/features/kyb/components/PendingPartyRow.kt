package me.didit.sdk.features.kyb.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.models.kyb.KeyPeoplePending
import me.didit.sdk.ui.components.RemoteFlagView
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * One party that was sent a verification link: name (a building sign for companies), position /
 * role / ownership, nationality flag, its status badge and, while pending, a "copy link" action.
 */
@Composable
fun PendingPartyRow(pending: KeyPeoplePending, onCopyLinkClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = FlowColors.current
    val isCompany = pending.entityType == "company"
    val name = if (isCompany) "\ud83c\udfe2 ${pending.name}" else pending.name
    val details = buildList {
        pending.position?.takeIf { it.isNotBlank() }?.let { add(it) }
        if (isCompany) {
            add("Corporate shareholder")
        } else {
            pending.role?.takeIf { it.isNotBlank() }?.let { role ->
                add(role.replaceFirstChar { it.uppercase(Locale.ROOT) }.replace('_', ' '))
            }
        }
        pending.ownershipPercent?.takeIf { it > 0.0 }?.let { add(formatOwnership(it) + "%") }
    }
    val nationality = pending.nationality?.takeIf { it.isNotBlank() }?.uppercase(Locale.ROOT)?.let { iso ->
        val alpha2 = (if (iso.length == 3) CountryUtils.INSTANCE.alpha3ToAlpha2(iso) else null) ?: iso.take(2)
        alpha2 to CountryUtils.INSTANCE.getCountryName(iso)
    }
    val showCopy = pending.status == "pending" && !pending.verificationLink.isNullOrBlank()

    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeManager.radiusButton))
            .background(colors.surface2)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(name, Modifier.weight(1f), color = colors.heading, style = FlowType.rowTitle)
            StatusBadge(pending.status, pending.subFlow)
        }
        if (details.isNotEmpty()) Text(details.joinToString(" \u00b7 "), color = colors.textSubtle, style = FlowType.rowText)
        nationality?.let { (alpha2, countryName) ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                RemoteFlagView(alpha2, 16.dp)
                Text(countryName ?: alpha2, color = colors.textSubtle, style = FlowType.rowText)
            }
        }
        if (showCopy) {
            Text(
                stringResource(R.string.didit_kyb_parties_copy_link),
                Modifier.clickable(onClick = onCopyLinkClick).padding(vertical = 4.dp),
                color = colors.accent,
                style = FlowType.label,
            )
        }
    }
}

/** The status label: verified/approved in the success colour, in review, declined in red, anything else pending (KYB parties get their own pending text). */
@Composable
private fun StatusBadge(status: String, subFlow: String?) {
    val colors = FlowColors.current
    val (label, color) = when (status.lowercase(Locale.ROOT)) {
        "verified", "approved" -> stringResource(R.string.didit_kyb_parties_status_verified) to colors.success
        "in review", "in_review" -> stringResource(R.string.didit_kyb_parties_status_in_review) to ThemeManager.button1
        "declined" -> stringResource(R.string.didit_kyb_parties_status_declined) to colors.danger
        else -> stringResource(
            if (subFlow == "KYB") R.string.didit_kyb_parties_status_kyb_pending else R.string.didit_kyb_parties_status_pending,
        ) to colors.review
    }
    Text(
        label,
        Modifier
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(50))
            .border(1.dp, color.copy(alpha = 0.2f), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = color,
        style = FlowType.chip,
    )
}

/** Whole percentages drop the fraction: 25.0 gives "25", 12.5 gives "12.5". */
private fun formatOwnership(value: Double): String =
    if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
