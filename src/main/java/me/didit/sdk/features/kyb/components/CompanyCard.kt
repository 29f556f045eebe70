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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import me.didit.sdk.models.kyb.KybCompanySearchResult
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** Text colour of an active (verified) KYB badge on the dark theme. */
@get:JvmName("getKYB_ACTIVE_TEXT_DARK")
val KYB_ACTIVE_TEXT_DARK: Color = Color(0xFF6EE7B7)

/**
 * A registry company: its name, then its number, country and address. [selectable] draws it as a
 * button (chevron, tap calls [onClick]).
 */
@Composable
fun CompanyCard(
    company: KybCompanySearchResult,
    selectable: Boolean,
    onClick: () -> Unit,
    country: String?,
) {
    val colors = FlowColors.current
    val details = listOfNotNull(
        company.registrationNumber?.takeIf { it.isNotBlank() },
        (company.countryCode ?: country)?.takeIf { it.isNotBlank() }?.uppercase(),
        company.address?.takeIf { it.isNotBlank() },
    ).joinToString(" · ")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surface, RoundedCornerShape(14.dp))
            .border(1.dp, colors.line, RoundedCornerShape(14.dp))
            .clickable(enabled = selectable, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(company.name.orEmpty(), color = colors.heading, style = FlowType.rowTitle)
            if (details.isNotEmpty()) Text(details, color = colors.textSubtle, style = FlowType.rowText)
        }
        if (selectable) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = colors.textSubtle)
        }
    }
}
