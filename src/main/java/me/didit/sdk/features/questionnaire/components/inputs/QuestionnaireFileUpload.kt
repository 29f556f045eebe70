/*
 * Renders a questionnaire answer made of uploaded files: each chosen file appears as a removable
 * row, and an add button opens a sheet offering camera, gallery or document sources. Every source
 * funnels its result URI into processFile, which reads the bytes and re-encodes images as JPEG
 * within a size budget. It then either appends a new entry through onFilesChange or, when a PDF
 * can't be opened, hands the file to a password dialog through pending state. The caller owns the
 * file list; this code only proposes new lists, which must come back in for the rows and the limit
 * to update.
 */
package me.didit.sdk.features.questionnaire.components.inputs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import coil.compose.AsyncImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import me.didit.sdk.R
import me.didit.sdk.core.utils.DiditFileProvider
import me.didit.sdk.features.document.components.FileTypeCategory
import me.didit.sdk.models.session.QuestionType
import me.didit.sdk.models.session.QuestionnaireFileInfo
import me.didit.sdk.models.session.QuestionnaireQuestion
import me.didit.sdk.ui.components.SdkAlertDialog
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.components.dashedBorder
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

// region Internal Components

@Composable
private fun FileRow(fileInfo: QuestionnaireFileInfo, onRemove: () -> Unit) {
    // The category drives both branches below: images get a cropped thumbnail loaded from the
    // stored URI, and anything else gets the category's icon drawn untinted so its own colours
    // show.
    val category = FileTypeCategory.from(fileInfo.mimeType, fileInfo.fileName)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(DiditDimensions.radiusMedium))
            .dashedBorder(ThemeManager.pillText.copy(alpha = 0.3f), DiditDimensions.radiusMedium)
            .padding(DiditDimensions.spacingMD),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeManager.surface2.copy(alpha = 0.7f)),
            contentAlignment = Alignment.Center,
        ) {
            if (category == FileTypeCategory.IMAGE) {
                AsyncImage(
                    model = fileInfo.fileUri,
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    painter = painterResource(id = category.iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(42.dp),
                    tint = Color.Unspecified,
                )
            }
        }
        Spacer(Modifier.width(DiditDimensions.spacingMD))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = fileInfo.fileName,
                color = ThemeManager.primary,
                maxLines = 1,
                style = FlowType.small,
            )
            // The size comes from the held bytes, so for an image it shows the re-encoded JPEG
            // size, not the size of the picked file.
            Text(
                text = formatFileSize(fileInfo.data.size.toLong()),
                color = ThemeManager.secondary,
                style = FlowType.caption,
            )
        }
        Spacer(Modifier.width(DiditDimensions.spacingSM))
        // Removal is delegated to the caller's lambda, which filters by id.
        IconButton(onClick = onRemove, modifier = Modifier.size(32.dp)) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = ThemeManager.secondary)
        }
    }
}

// endregion

@Composable
fun QuestionnaireFileUpload(question: QuestionnaireQuestion, files: List<QuestionnaireFileInfo>, onFilesChange: (List<QuestionnaireFileInfo>) -> Unit) {
    val context = LocalContext.current

    // State
    var showSourceSheet by remember { mutableStateOf(false) }
    // The pending fields carry a file from processFile's password path to the dialog's confirm
    // button; they are filled together, just before the dialog is shown.
    var showPasswordDialog by remember { mutableStateOf(false) }
    var pendingFileUri by remember { mutableStateOf<Uri?>(null) }
    var pendingFileName by remember { mutableStateOf("") }
    var pendingFileMimeType by remember { mutableStateOf("") }
    var pendingFileData by remember { mutableStateOf<ByteArray?>(null) }
    var passwordText by remember { mutableStateOf("") }

    val maxFiles = question.maxFiles
    val isImageType = question.type == QuestionType.IMAGE
    // With maxFiles at zero or below this is always false, so the add button never appears.
    val canAddMore = files.size < maxFiles

    // rememberSaveable keeps the target URI across activity recreation while the camera app is in
    // front; the TakePicture result only reports success, so this is the only record of where the
    // photo was written.
    var cameraImageUri by rememberSaveable { mutableStateOf<Uri?>(null) }

    // Launchers
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            // This is null if the URI wasn't kept, and the photo is then dropped.
            val uri = cameraImageUri
            if (uri != null) {
                // The camera, gallery and document results all go through the same processFile
                // call and handle the password path identically; the first callback argument is
                // ignored.
                processFile(context, uri, files, maxFiles, onFilesChange) { _, fileUri, fileName, mimeType, data ->
                    pendingFileUri = fileUri
                    pendingFileName = fileName
                    pendingFileMimeType = mimeType
                    pendingFileData = data
                    showPasswordDialog = true
                }
            }
        }
    }

    // Gallery picks are restricted to images by the request built in the source sheet.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            processFile(context, uri, files, maxFiles, onFilesChange) { _, fileUri, fileName, mimeType, data ->
                pendingFileUri = fileUri
                pendingFileName = fileName
                pendingFileMimeType = mimeType
                pendingFileData = data
                showPasswordDialog = true
            }
        }
    }
    // GetContent takes a MIME filter string, which is chosen when launching from the sheet.
    val documentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            processFile(context, uri, files, maxFiles, onFilesChange) { _, fileUri, fileName, mimeType, data ->
                pendingFileUri = fileUri
                pendingFileName = fileName
                pendingFileMimeType = mimeType
                pendingFileData = data
                showPasswordDialog = true
            }
        }
    }

    // Each row removes its file by id; ids are random UUIDs, so two files with the same name are
    // removed independently. The add button and its hint follow only while below the limit.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD)) {
        // 1. File rows
        files.forEach { fileInfo ->
            FileRow(fileInfo = fileInfo, onRemove = {
                onFilesChange(files.filter { it.id != fileInfo.id })
            })
        }

        // 2. Add button
        if (canAddMore) {
            // Clip comes before clickable so the ripple follows the rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(DiditDimensions.radiusMedium))
                    .clickable { showSourceSheet = true }
                    .dashedBorder(ThemeManager.pillText.copy(alpha = 0.3f), DiditDimensions.radiusMedium),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(DiditDimensions.spacingMD),
                    horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(ThemeManager.surface2)
                            .padding(12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(painter = painterResource(id = R.drawable.didit_ic_document_upload), contentDescription = null, modifier = Modifier.size(36.dp), tint = ThemeManager.pillText)
                    }
                    Column {
                        // The wording switches between image and generic file based on the
                        // question type; the same flag also decides which sources are offered and
                        // the MIME filter.
                        Text(text = stringResource(if (isImageType) R.string.didit_questionnaire_file_add_image else R.string.didit_questionnaire_file_add_file), color = ThemeManager.primary, style = FlowType.lede)
                        Text(text = stringResource(R.string.didit_questionnaire_file_upload_subtitle), color = ThemeManager.pillText.copy(alpha = 0.7f), style = FlowType.small)
                    }
                }
            }
            Text(text = stringResource(if (isImageType) R.string.didit_questionnaire_file_allowed_image else R.string.didit_questionnaire_file_allowed_all), color = ThemeManager.surface1, style = FlowType.caption)
        }
    }

    // Source sheet
    if (showSourceSheet) {
        // Each option hides the sheet before launching its picker.
        SdkBottomSheet(
            onDismissRequest = { showSourceSheet = false },
            containerColor = ThemeManager.background,
            scrim = 0.4f,
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(DiditDimensions.spacingLG)) {
                Text(
                    stringResource(R.string.didit_questionnaire_file_select_source),
                    modifier = Modifier.padding(bottom = DiditDimensions.spacingMD),
                    color = ThemeManager.onBackground,
                    style = FlowType.sheetTitle,
                )
                // Camera and gallery options exist only for image questions; the document option
                // below is always offered.
                if (isImageType) {
                    Text(
                        stringResource(R.string.didit_questionnaire_file_upload_camera),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                showSourceSheet = false
                                // The URI is stored before launching so the result callback can
                                // find it.
                                val tmpUri = createTempImageUri(context)
                                cameraImageUri = tmpUri
                                cameraLauncher.launch(tmpUri)
                            }
                            .padding(vertical = DiditDimensions.spacingMD),
                        color = ThemeManager.onBackground,
                        style = FlowType.lede,
                    )
                    Text(
                        stringResource(R.string.didit_questionnaire_file_upload_gallery),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                showSourceSheet = false
                                // ImageOnly limits the system photo picker to images.
                                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                            }
                            .padding(vertical = DiditDimensions.spacingMD),
                        color = ThemeManager.onBackground,
                        style = FlowType.lede,
                    )
                }
                Text(
                    stringResource(R.string.didit_questionnaire_file_upload_document),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showSourceSheet = false; documentLauncher.launch(if (isImageType) "image/*" else "*/*") }
                        .padding(vertical = DiditDimensions.spacingMD),
                    color = ThemeManager.onBackground,
                    style = FlowType.lede,
                )
                Spacer(Modifier.height(DiditDimensions.spacingLG))
            }
        }
    }

    // Password dialog
    if (showPasswordDialog) {
        // Dismissing or cancelling clears only the typed password; the pending file stays in state
        // until the next password path overwrites it.
        SdkAlertDialog(
            onDismiss = { showPasswordDialog = false; passwordText = "" },
            confirmButton = {
                TextButton(onClick = {
                    val data = pendingFileData
                    if (data != null) {
                        // The entry is built from the pending fields plus the typed password,
                        // which may be empty; a missing URI falls back to Uri.EMPTY.
                        onFilesChange(
                            files + QuestionnaireFileInfo(
                                UUID.randomUUID().toString(),
                                pendingFileUri ?: Uri.EMPTY,
                                pendingFileName,
                                pendingFileMimeType,
                                data,
                                passwordText,
                            ),
                        )
                    }
                    showPasswordDialog = false
                    passwordText = ""
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showPasswordDialog = false; passwordText = "" }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.didit_questionnaire_file_password_title)) },
            text = {
                Column {
                    Text(stringResource(R.string.didit_questionnaire_file_password_message))
                    Spacer(Modifier.height(DiditDimensions.spacingSM))
                    TextField(
                        value = passwordText,
                        onValueChange = { passwordText = it },
                        textStyle = FlowType.lede.copy(color = ThemeManager.pillText),
                        placeholder = { Text(stringResource(R.string.didit_questionnaire_file_password_placeholder)) },
                        singleLine = true,
                        shape = RoundedCornerShape(ThemeManager.radiusButton),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = ThemeManager.surface2,
                            unfocusedContainerColor = ThemeManager.surface2,
                            cursorColor = ThemeManager.pillText,
                            focusedIndicatorColor = ThemeManager.surface2,
                            unfocusedIndicatorColor = ThemeManager.surface2,
                        ),
                    )
                }
            },
        )
    }
}

// region Helpers

private fun processFile(
    context: Context,
    uri: Uri,
    files: List<QuestionnaireFileInfo>,
    maxFiles: Int,
    onFilesChange: (List<QuestionnaireFileInfo>) -> Unit,
    onPasswordRequired: (Boolean, Uri, String, String, ByteArray) -> Unit,
) {
    // Reads, optionally compresses and validates one picked file, then either appends it via
    // onFilesChange or hands it to onPasswordRequired; nothing is returned.
    try {
        val contentResolver = context.contentResolver
        // This is the resolver-reported type; unknown types fall back to the generic binary type,
        // which skips both the image and PDF handling below.
        val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
        val fileName = getFileName(context, uri)
        // A null stream ends processing silently; the whole file is read into memory.
        var data = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return

        // Compress images
        if (mimeType.startsWith("image/")) {
            // Image bytes are replaced with the re-encoded JPEG before the PDF check and before
            // storing.
            data = compressImage(data)
        }

        // Validate PDF; a PDF that cannot be opened asks for a password
        if (mimeType == "application/pdf") {
            // PdfRenderer throws on encrypted or unreadable PDFs, and any such failure is treated
            // as needing a password. If no descriptor is returned, the check is skipped and the
            // file is added normally.
            try {
                contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                    PdfRenderer(pfd).close()
                }
            } catch (e: Exception) {
                // This always passes true; the callback receives the raw PDF bytes and the
                // resolver's MIME type.
                onPasswordRequired(true, uri, fileName, mimeType, data)
                return
            }
        }

        // The limit is checked against the list captured when the picker returned; at or over the
        // limit the file is read but not added.
        if (files.size < maxFiles) {
            // Images are stored as image/jpeg because compressImage outputs JPEG.
            val storedMimeType = if (mimeType.startsWith("image/")) "image/jpeg" else mimeType
            val newFileInfo = QuestionnaireFileInfo(
                id = UUID.randomUUID().toString(),
                fileUri = uri,
                fileName = fileName,
                mimeType = storedMimeType,
                data = data,
            )
            onFilesChange(files + newFileInfo)
        }
    } catch (e: Exception) {
        // Files that cannot be read are ignored
    }
}

/**
 * Uses 1024-based units: 512 gives "512 B", 1536 gives "1 KB" because the division truncates, and
 * 1572864 gives "1.5 MB".
 */
private fun formatFileSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    if (bytes < 1024 * 1024) return "${bytes / 1024} KB"
    val mb = bytes.toDouble() / (1024.0 * 1024.0)
    // String.format uses the default locale, so the decimal separator follows the device setting.
    return String.format("%.1f MB", mb)
}

/**
 * Asks the provider for the display name. It falls back to "file" when the query returns no
 * cursor, the column is missing, the cursor is empty or the value is null.
 */
private fun getFileName(context: Context, uri: Uri): String {
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    if (cursor != null) {
        cursor.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && nameIndex >= 0) {
                return it.getString(nameIndex) ?: "file"
            }
        }
    }
    return "file"
}

/**
 * Shrinks an image so its longest side is at most maxDimension and re-encodes it as JPEG, lowering
 * quality until it fits maxSizeKB or quality runs out. Undecodable input comes back unchanged.
 */
private fun compressImage(data: ByteArray, maxSizeKB: Int = 300, maxDimension: Int = 1920): ByteArray {
    // The first decode reads only the dimensions and allocates no pixels.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeByteArray(data, 0, data.size, options)

    // For a 4000x3000 image, scale is max(2.08, 1.56) = 2.08. Images already within bounds give a
    // value under 1, which is then raised to 1.
    var scale = max(options.outWidth.toFloat() / maxDimension, options.outHeight.toFloat() / maxDimension)
    scale = max(scale, 1.0f)

    // inSampleSize takes the truncated integer, 2 in that example, so the decoded bitmap is about
    // 2000x1500. The decoder may round to a power of two, so the result can still exceed
    // maxDimension.
    val decodeOptions = BitmapFactory.Options().apply { inSampleSize = scale.toInt().coerceAtLeast(1) }
    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, decodeOptions) ?: return data

    // Resampling covers what inSampleSize left over: for 2000x1500 the ratio is min(0.96, 1.28) =
    // 0.96, giving 1920x1440 with the aspect ratio kept.
    val finalBitmap = if (bitmap.width > maxDimension || bitmap.height > maxDimension) {
        val ratio = min(maxDimension.toFloat() / bitmap.width, maxDimension.toFloat() / bitmap.height)
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    } else {
        bitmap
    }

    // Qualities tried are 85, 75, 65 and so on down to 15, so there are at most eight encodes; if
    // even 15 is over budget, that last result is returned.
    var quality = 85
    var compressed: ByteArray
    do {
        val stream = ByteArrayOutputStream()
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        compressed = stream.toByteArray()
        quality -= 10
    } while (compressed.size > maxSizeKB * 1024 && quality > 10)

    // The scaled copy is recycled only if it is a separate bitmap, so the decoded one isn't
    // recycled twice.
    if (finalBitmap !== bitmap) finalBitmap.recycle()
    bitmap.recycle()
    return compressed
}

/**
 * Builds a content URI for a cache file the camera app will write into. The file isn't created
 * here, and the timestamp name keeps separate captures apart.
 */
private fun createTempImageUri(context: Context): Uri {
    val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
    // getUriForFile throws if the cache directory isn't covered by the provider's configured
    // paths; this runs inside the click handler, outside processFile's catch.
    return FileProvider.getUriForFile(context, DiditFileProvider.authority(context.packageName), file)
}

// endregion
