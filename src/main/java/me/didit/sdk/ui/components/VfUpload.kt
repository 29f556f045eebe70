@file:JvmName("VfUploadKt")

package me.didit.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/*
 * The "Vf" upload blocks shared by the upload steps (Document AI, questionnaire, investigator):
 * the drop area that opens the file chooser, the chosen-file row and the centred alert body.
 */

/** The accepted formats line shown under the drop area. */
@Composable
fun vfFormatsHint(): String = stringResource(R.string.didit_vf_formats_hint)

/** Meta line of a chosen file: its kind, its page count when known, and its formatted [size]. */
@Composable
fun vfFileMeta(size: String, kind: VfFileKind, pages: Int?): String {
    val parts = mutableListOf<String>()
    parts += when (kind) {
        VfFileKind.PDF -> stringResource(R.string.didit_vf_file_kind_pdf)
        VfFileKind.IMAGE -> stringResource(R.string.didit_vf_file_kind_image)
        VfFileKind.OTHER -> stringResource(R.string.didit_vf_file_kind_other)
    }
    if (pages != null) parts += pluralStringResource(R.plurals.didit_vf_file_pages, pages, pages)
    parts += size
    return parts.joinToString(" · ")
}

/** Dashed-style drop area: an upload tile, [title] and [hint]; a tap runs [onClick]. */
@Composable
fun VfFileDrop(title: String, hint: String, onClick: () -> Unit, enabled: Boolean = true) {
    val colors = FlowColors.current
    val shape = RoundedCornerShape(16.dp)
    Column(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.surface)
            .border(1.dp, colors.lineStrong, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VfTile(R.drawable.didit_ic_vf_upload, VfTileSize.Medium)
        Text(title, style = FlowType.rowTitle, color = colors.heading, textAlign = TextAlign.Center)
        Text(hint, style = FlowType.small, color = colors.textSubtle, textAlign = TextAlign.Center)
    }
}

/** The chosen file: a kind tile, its [name] and [meta] line, and a change action. */
@Composable
fun VfFileRow(name: String, meta: String, kind: VfFileKind, onChange: () -> Unit) {
    val colors = FlowColors.current
    val shape = RoundedCornerShape(16.dp)
    Row(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.surface)
            .border(1.dp, colors.line, shape)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VfTile(if (kind == VfFileKind.PDF) R.drawable.didit_ic_vf_file_text else R.drawable.didit_ic_vf_file_check)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(name, style = FlowType.rowTitle, color = colors.heading, maxLines = 1)
            Text(meta, style = FlowType.small, color = colors.textSubtle)
        }
        Text(
            stringResource(R.string.didit_vf_change_file),
            Modifier.clickable(onClick = onChange),
            style = FlowType.small,
            color = colors.accent,
        )
    }
}

/**
 * Centred alert body of a step screen: the [icon] mark in [tone], [title], [description], the
 * tries left when known, then optional [extra] content.
 */
@Composable
fun ColumnScope.VfAlertBody(
    icon: Int,
    tone: FlowMarkTone,
    title: String,
    description: String?,
    triesLeft: Int? = null,
    compact: Boolean = false,
    extra: (@Composable () -> Unit)? = null,
) {
    Column(
        Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(if (compact) 12.dp else 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VfMark(icon, tone)
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, style = FlowType.title, color = FlowColors.current.heading, textAlign = TextAlign.Center)
            if (description != null) VfDescription(description, TextAlign.Center)
        }
        if (triesLeft != null) {
            VfChip(pluralStringResource(R.plurals.didit_vf_tries_left, triesLeft, triesLeft))
        }
        extra?.invoke()
    }
}
