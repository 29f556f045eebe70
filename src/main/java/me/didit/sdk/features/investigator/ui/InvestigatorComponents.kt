package me.didit.sdk.features.investigator.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.io.File
import me.didit.sdk.R
import me.didit.sdk.features.investigator.FormError
import me.didit.sdk.features.investigator.InvestigatorPhoto
import me.didit.sdk.features.investigator.InvestigatorPhotosKt
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowButtonKind
import me.didit.sdk.ui.components.FlowSpinner
import me.didit.sdk.ui.components.FlowTopBar
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** What the investigator form holds: the typed text, the photos to send, the two kinds of error and whether a send runs. */
data class InvestigatorForm(
    val text: String,
    val photos: List<InvestigatorPhoto>,
    val photoError: me.didit.sdk.features.investigator.PhotoError?,
    val inputError: FormError?,
    val isSending: Boolean,
)

/** The investigator page's top bar: only a close button. */
@Composable
fun InvestigatorBar(onClose: () -> Unit) {
    FlowTopBar(onBack = null, onClose = onClose)
}

/** The panel that holds the reply form. */
@Composable
fun InvestigatorPanel(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val colors = FlowColors.current
    Column(
        modifier
            .background(colors.surface2, RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content,
    )
}

/** The photos picked so far, each with a remove button. Nothing is drawn without photos. */
@Composable
fun PhotoStrip(photos: List<InvestigatorPhoto>, onDelete: (InvestigatorPhoto) -> Unit) {
    if (photos.isEmpty()) return
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        photos.forEach { photo ->
            val bitmap = remember(photo) { InvestigatorPhotosKt.thumbnail(photo, 144) }
            Box(Modifier.size(72.dp).clip(RoundedCornerShape(10.dp)).background(FlowColors.current.surface3)) {
                if (bitmap != null) {
                    Image(bitmap.asImageBitmap(), photo.name, Modifier.size(72.dp), contentScale = ContentScale.Crop)
                }
                Icon(
                    Icons.Default.Close,
                    contentDescription = stringResource(R.string.didit_common_close),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .size(20.dp)
                        .background(FlowColors.current.surface, RoundedCornerShape(10.dp))
                        .clickable { onDelete(photo) },
                    tint = FlowColors.current.text,
                )
            }
        }
    }
}

/** The reply text; [onValueChange] gets the text and the longest text allowed. */
@Composable
fun InvestigatorTextField(
    value: String,
    onValueChange: (String, Int) -> Unit,
    placeholder: String,
    maxLength: Int = DEFAULT_MAX_TEXT_LENGTH,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it, maxLength) },
        modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp),
        placeholder = { Text(placeholder, style = FlowType.body) },
        textStyle = FlowType.body,
    )
}

/** Why a picked photo was refused, or nothing. */
@Composable
fun PhotoError(error: me.didit.sdk.features.investigator.PhotoError?) {
    if (error == null) return
    Text(stringResource(R.string.didit_investigator_photo_error, error.name.lowercase()), color = FlowColors.current.dangerText, style = FlowType.small)
}

/** The form's error: text missing, or the last send failed (the input is kept). */
@Composable
fun InputError(error: FormError?) {
    val text = when (error) {
        FormError.MISSING -> stringResource(R.string.didit_investigator_empty_error)
        FormError.SEND -> stringResource(R.string.didit_investigator_send_error_kept)
        null -> return
    }
    Text(text, color = FlowColors.current.dangerText, style = FlowType.small)
}

/** The button that opens the photo source choice (camera or gallery). */
@Composable
fun PhotoSourceAction(actions: InvestigatorActions) {
    FlowButton(
        text = stringResource(R.string.didit_investigator_add_photo),
        onClick = { actions.addPhoto.invoke() },
        kind = FlowButtonKind.SECONDARY,
    )
}

/** The loading state: a spinner. */
@Composable
fun LoadingContent() {
    Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        FlowSpinner(56.dp, 3.dp)
    }
}

/** The link no longer leads anywhere. */
@Composable
fun UnavailableContent() {
    Column(Modifier.fillMaxWidth().padding(vertical = 32.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.didit_investigator_unavailable_title), color = FlowColors.current.heading, style = FlowType.title)
        Text(stringResource(R.string.didit_investigator_unavailable_description), color = FlowColors.current.textSubtle, style = FlowType.body)
    }
}

/** An image attached to a message: shown when it is a readable local file, else a file tile. */
@Composable
fun InvestigatorThumbnail(uri: String, contentType: String?, onRemove: (() -> Unit)?) {
    val colors = FlowColors.current
    val bitmap = remember(uri) {
        runCatching { Uri.parse(uri).path?.let { path -> BitmapFactory.decodeFile(path) } }.getOrNull()
    }
    Box(
        Modifier
            .size(64.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, colors.line, RoundedCornerShape(10.dp))
            .background(colors.surface3),
        contentAlignment = Alignment.Center,
    ) {
        if (bitmap != null) {
            Image(bitmap.asImageBitmap(), contentType, Modifier.size(64.dp), contentScale = ContentScale.Crop)
        } else {
            Text(contentType?.substringAfter('/')?.uppercase().orEmpty(), color = colors.textSubtle, style = FlowType.caption)
        }
        if (onRemove != null) {
            Icon(Icons.Default.Close, null, Modifier.align(Alignment.TopEnd).size(18.dp).clickable(onClick = onRemove), tint = colors.text)
        }
    }
}

/** Reads a picked image into a photo (its display name, type and bytes). */
internal fun Uri.readInvestigatorPhoto(context: Context): InvestigatorPhoto = InvestigatorPhotosKt.readPhoto(context, this)

/** Reads a photo the camera wrote to this file and deletes the file. */
internal fun File.readInvestigatorCameraPhoto(context: Context): InvestigatorPhoto =
    try {
        InvestigatorPhotosKt.cameraPhoto(name, readBytes())
    } finally {
        delete()
    }

private const val DEFAULT_MAX_TEXT_LENGTH = 2000
