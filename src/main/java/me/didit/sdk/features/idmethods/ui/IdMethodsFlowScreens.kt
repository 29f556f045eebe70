package me.didit.sdk.features.idmethods.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import me.didit.sdk.R
import me.didit.sdk.features.idmethods.ConnectIdBank
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** ConnectID's brand colour, behind its sign-in button. */
private val CONNECT_ID_BRAND = Color(0xFF0E2A47)

/** A bank's logo (https only), or its initials while the logo loads or when it has none. */
@Composable
internal fun BankTile(bank: ConnectIdBank) {
    val shape = RoundedCornerShape(8.dp)
    val initials = BankTileInitials(32.dp, shape, bank)
    val logo = bank.logoUrl
    if (logo == null) {
        initials.Content()
        return
    }
    SubcomposeAsyncImage(
        model = logo,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = Modifier.size(32.dp).clip(shape),
        loading = { initials.Content() },
        error = { initials.Content() },
    )
}

/** The ConnectID sign-in button: the provider's label, read out as [contentDescription]. */
@Composable
internal fun ConnectIdButton(text: String, contentDescription: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(CONNECT_ID_BRAND)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Text(text, style = FlowType.body.copy(fontWeight = FontWeight.SemiBold), color = Color.White)
    }
}

/** What ConnectID is; with [noBankingInfo] it also says that no banking details are shared. */
@Composable
internal fun ConnectIdInfoContent(noBankingInfo: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(FlowColors.current.surface2)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(stringResource(R.string.didit_idm_cid_info_title), style = FlowType.small.copy(fontWeight = FontWeight.SemiBold), color = FlowColors.current.heading)
        Text(stringResource(R.string.didit_idm_cid_info_body), style = FlowType.small, color = FlowColors.current.textSubtle)
        if (noBankingInfo) {
            Text(stringResource(R.string.didit_idm_cid_info_no_banking), style = FlowType.small, color = FlowColors.current.textSubtle)
        }
    }
}

/** The round check that opens the ConnectID verified screen. */
@Composable
internal fun ConnectIdVerifiedBadge() {
    Box(
        modifier = Modifier.size(56.dp).clip(CircleShape).background(FlowColors.current.successBg),
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Rounded.Check, contentDescription = null, tint = FlowColors.current.success, modifier = Modifier.size(28.dp))
    }
}

/** A line of small text that ends in a tappable [emphasis]. */
@Composable
internal fun SmallLink(prefix: String, emphasis: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        Text(
            text = buildAnnotatedString {
                append(prefix)
                append(' ')
                withStyle(SpanStyle(color = FlowColors.current.accent, fontWeight = FontWeight.SemiBold)) { append(emphasis) }
            },
            style = FlowType.small,
            color = FlowColors.current.textSubtle,
            modifier = Modifier.clickable(role = Role.Button, onClick = onClick).padding(8.dp),
        )
    }
}
