@file:JvmName("ChannelSelectorCall")

package me.didit.sdk.features.phone.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import me.didit.sdk.models.session.PhoneChannel
import unnamed.Callback2

// Kotlin callers' form of the channel picker: each function hands on to the first commit's
// compiled form, ChannelSelectorKt.java (which is built).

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
    val dismiss = remember(onDismiss) { object : Callback2 { override fun invoke(): Any? = onDismiss() } }
    ChannelSelectorKt.ChannelSelector(channels, selectedChannel, onSelect, dismiss, currentComposer, 0)
}

/** Radio ring: button1 ring, with a filled centre dot when [selected]. */
@Composable
fun SelectionRadioIndicator(selected: Boolean) {
    ChannelSelectorKt.SelectionRadioIndicator(selected, currentComposer, 0)
}

fun channelIconRes(channel: PhoneChannel): Int = ChannelSelectorKt.channelIconRes(channel)

/** The channel's brand colour; WhatsApp in a dark look gets a fixed colour, an unparseable one the theme's secondary. */
fun channelIconColor(channel: PhoneChannel): Color = Color(ChannelSelectorKt.channelIconColor(channel).toULong())

/** SMS and VOICE use localized labels; every other channel shows its brand name. */
@Composable
fun PhoneChannel.label(): String = ChannelSelectorKt.label(this, currentComposer, 0)
