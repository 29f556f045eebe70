package me.didit.sdk.features.phone.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.models.session.PhoneChannel
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

// Kotlin source form of the channel picker (ChannelSelectorKt.java and its lambda class, the
// compiled form, stay out of the build as the second copy).

/**
 * Bottom sheet listing [channels]; picking one calls [onSelect] before [onDismiss], so the choice
 * is recorded before the sheet closes.
 */
@Composable
fun ChannelSelector(
    channels: List<PhoneChannel>,
    selectedChannel: PhoneChannel,
    onSelect: (PhoneChannel) -> Unit,
    onDismiss: () -> Unit,
) {
    SdkBottomSheet(onDismiss, fillMaxHeightFraction = null) {
        Box(Modifier.fillMaxWidth().padding(vertical = DiditDimensions.spacingMD)) {
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.didit_contact_send_by), color = ThemeManager.primary, style = DiditTypography.headline)
                Text(stringResource(R.string.didit_contact_channel_sheet_hint), color = ThemeManager.secondary, style = DiditTypography.caption)
            }
            Box(
                Modifier.align(Alignment.CenterEnd).padding(end = DiditDimensions.spacingLG).size(30.dp)
                    .clip(RoundedCornerShape(ThemeManager.radiusButton)).background(ThemeManager.surface2)
                    .clickable(onClick = onDismiss),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.Close, "Close", Modifier.size(14.dp), tint = ThemeManager.surface1)
            }
        }
        Box(
            Modifier.fillMaxWidth().padding(horizontal = DiditDimensions.spacingLG).padding(bottom = DiditDimensions.spacingXXL)
                .clip(RoundedCornerShape(ThemeManager.radiusButton)).background(ThemeManager.surface2),
        ) {
            Column(
                Modifier.padding(DiditDimensions.spacingMD).selectableGroup(),
                verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXS),
            ) {
                for (channel in channels) {
                    ChannelRow(channel, channel == selectedChannel) {
                        onSelect(channel)
                        onDismiss()
                    }
                }
            }
        }
    }
}

/** One channel: its icon, its label and a radio indicator; a selected row is tinted. */
@Composable
internal fun ChannelRow(channel: PhoneChannel, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(ThemeManager.radiusButton))
            .background(if (selected) ThemeManager.pillText.copy(alpha = 0.06f) else Color.Transparent)
            .clickable(onClick = onClick)
            .testTag("phone_channel_${channel.value}")
            .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingSM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(channelIconRes(channel)), null, Modifier.size(28.dp), tint = channelIconColor(channel))
        Spacer(Modifier.width(DiditDimensions.spacingMD))
        Text(channel.label(), Modifier.weight(1f), color = ThemeManager.pillText, style = DiditTypography.body)
        SelectionRadioIndicator(selected)
    }
}

/** Radio ring: button1 ring, with a filled centre dot when [selected]. */
@Composable
fun SelectionRadioIndicator(selected: Boolean) {
    val button1 = ThemeManager.button1
    Box(Modifier.size(22.dp), contentAlignment = Alignment.Center) {
        Box(Modifier.size(22.dp).background(if (selected) button1 else button1.copy(alpha = 0.4f), CircleShape))
        Box(Modifier.size(18.dp).background(if (selected) button1 else ThemeManager.surface2, CircleShape))
        if (selected) Box(Modifier.size(12.dp).background(ThemeManager.buttonText1, CircleShape))
    }
}

fun channelIconRes(channel: PhoneChannel): Int = when (channel) {
    PhoneChannel.SMS -> R.drawable.didit_ic_messages
    PhoneChannel.VOICE -> R.drawable.didit_ic_vf_phone
    PhoneChannel.WHATSAPP -> R.drawable.didit_ic_whatsapp
    PhoneChannel.TELEGRAM -> R.drawable.didit_ic_telegram
    PhoneChannel.VIBER -> R.drawable.didit_ic_viber
}

/** The channel's brand colour; WhatsApp in a dark look gets a fixed colour, an unparseable one the theme's secondary. */
fun channelIconColor(channel: PhoneChannel): Color {
    if (channel == PhoneChannel.WHATSAPP && (ThemeManager.isDiditDark || ThemeManager.isDarkLook)) {
        return Color(0xFF25D366)
    }
    return try {
        Color(android.graphics.Color.parseColor(channel.iconColor ?: ""))
    } catch (e: Exception) {
        ThemeManager.secondary
    }
}

/** SMS and VOICE use localized labels; every other channel shows its brand name. */
@Composable
fun PhoneChannel.label(): String = when (this) {
    PhoneChannel.SMS -> stringResource(R.string.didit_phone_channel_sms)
    PhoneChannel.VOICE -> stringResource(R.string.didit_phone_channel_voice)
    else -> displayName
}
