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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.models.kyb.KybKeyPersonInput
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.kyb.isRoleOffered
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * One party on the key-people screen: name, the roles it holds (offered ones only), ownership and
 * email. [highlighted] marks the party that failed validation; a tap edits it.
 */
@Composable
fun KeyPersonCard(
    person: KybKeyPersonInput,
    onClick: () -> Unit,
    highlighted: Boolean,
    roleSettings: List<KybRoleSettingRaw>? = null,
) {
    val colors = FlowColors.current
    val name = (if (person.entityType == "company") person.companyName else person.fullName)?.takeIf { it.isNotBlank() }
        ?: person.companyName ?: person.fullName.orEmpty()
    val roles = person.effectiveRoles.filter { isRoleOffered(it, roleSettings) }.map { stringResource(roleLabel(it)) }
    val ownership = person.ownershipPercent?.takeIf { it > 0.0 }?.let {
        (if (it % 1.0 == 0.0) it.toLong().toString() else it.toString()) + "%"
    }
    val details = (roles + listOfNotNull(ownership, person.email?.takeIf { it.isNotBlank() })).joinToString(" · ")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surface, RoundedCornerShape(14.dp))
            .border(if (highlighted) 2.dp else 1.dp, if (highlighted) colors.danger else colors.line, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(name, color = colors.heading, style = FlowType.rowTitle)
            if (details.isNotEmpty()) Text(details, color = colors.textSubtle, style = FlowType.rowText)
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = colors.textSubtle)
    }
}
