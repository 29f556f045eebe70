package me.didit.sdk.ui.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.didit.sdk.R
import me.didit.sdk.core.utils.DiditFileProvider
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.document.camera.ImageProcessor

private const val PREVIEW_WIDTH = 600

/** MIME types accepted for upload when the caller passes no list of its own. */
val VF_UPLOAD_MIME_TYPES = arrayOf("image/jpeg", "image/png", "image/webp", "image/tiff", "application/pdf")

/** Human-readable size: whole KB (at least 1) below 1 MB, otherwise MB with one decimal. */
fun formatFileSize(sizeBytes: Int, locale: Locale): String {
    // 500 bytes is 0.49 KB, which rounds to 0 and is shown as 1 KB. 1,572,864 bytes is 1536 KB,
    // shown as 1.5 MB. The comparison uses the unrounded value, so 1023.6 KB prints as 1024 KB.
    val kb = sizeBytes / 1024.0
    if (kb < 1024.0) {
        return "${maxOf(1L, Math.round(kb))} KB"
    }
    // The locale picks the decimal separator, for example "1,5 MB".
    return String.format(locale, "%.1f MB", kb / 1024.0)
}

/**
 * Remembers a [VfFilePicker] that lets the user pick a file (image or PDF) or take a photo.
 * The result is read into a [VfFile] off the main thread and handed to [onPicked]; a failure is
 * reported to [onFailed] as a user-facing message.
 */
@Composable
internal fun rememberVfFilePicker(
    onPicked: (VfFile) -> Unit,
    onFailed: (String) -> Unit,
    mimeTypes: Array<String> = VF_UPLOAD_MIME_TYPES
): VfFilePicker {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Remembered launchers and callbacks always read the latest callbacks and accept list.
    val picked by rememberUpdatedState(onPicked)
    val failed by rememberUpdatedState(onFailed)
    val currentMimeTypes by rememberUpdatedState(mimeTypes)

    // Path of the temp file a camera capture is written to.
    var pendingPhotoPath by rememberSaveable { mutableStateOf<String?>(null) }

    fun load(uri: Uri, takenPhoto: Boolean) {
        // The read runs on IO and the callbacks run in the composition scope. Leaving the
        // composition cancels a pending load.
        scope.launch {
            withContext(Dispatchers.IO) { readFile(context, uri, takenPhoto) }
                .onSuccess { picked(it) }
                .onFailure { failed(it.message ?: context.getString(R.string.didit_upload_error_processing_image)) }
        }
    }

    val takePhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val file = pendingPhotoPath?.let { File(it) }
        // The path is cleared before loading, so a cancelled or repeated capture never reuses an
        // old file.
        pendingPhotoPath = null
        if (success && file != null) {
            load(Uri.fromFile(file), takenPhoto = true)
        }
    }

    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) load(uri, takenPhoto = false)
    }

    // The accept list is read at launch time, not when the picker was created.
    val launchPicker: () -> Unit = { filePickerLauncher.launch(currentMimeTypes) }

    val openCamera: () -> Unit = {
        val photoDir = File(context.cacheDir, "didit-camera")
        photoDir.mkdirs()
        val photoFile = File(photoDir, "photo-${System.currentTimeMillis()}.jpg")
        pendingPhotoPath = photoFile.path
        runCatching {
            // The camera app writes through a FileProvider URI into our cache. If launching
            // throws, for example when no camera app exists, the file picker opens instead.
            takePhotoLauncher.launch(
                FileProvider.getUriForFile(context, DiditFileProvider.authority(context.packageName), photoFile)
            )
        }.onFailure {
            // The camera could not be launched: fall back to the file picker.
            pendingPhotoPath = null
            launchPicker()
        }
    }

    // A denied permission still lets the user upload by picking a file.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) openCamera() else launchPicker()
    }

    // Remembered without keys, so these lambdas come from the first composition. The
    // rememberUpdatedState values above keep them current.
    return remember {
        VfFilePicker(
            launchPicker,
            {
                // Ask for CAMERA only when the app's manifest declares it and it isn't granted yet.
                val declaresCamera = runCatching {
                    // If the package lookup fails, CAMERA is treated as undeclared and the camera
                    // opens without a request.
                    val requested = context.packageManager
                        .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                        .requestedPermissions
                    (requested ?: emptyArray<String>()).contains(Manifest.permission.CAMERA)
                }.getOrDefault(false)
                // When CAMERA is declared in the manifest but not granted, the capture intent is
                // refused, so the permission is requested first. An app that does not declare it
                // can launch the camera directly.
                if (declaresCamera &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    openCamera()
                }
            }
        )
    }
}

/** Scale a bitmap down to the preview width, keeping its aspect ratio. */
private fun scaled(bitmap: Bitmap): Bitmap {
    if (bitmap.width <= PREVIEW_WIDTH) return bitmap
    val targetWidth = PREVIEW_WIDTH
    // A 1200x900 bitmap becomes 600x450. Narrower bitmaps are returned as the same instance and
    // never upscaled.
    val targetHeight = (bitmap.height * PREVIEW_WIDTH.toFloat() / bitmap.width).toInt()
    return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
}

/**
 * Render a PDF to a [VfFile]: an encrypted PDF gets no preview and no page count; otherwise page 1
 * is rendered to a 600px-wide bitmap and the page count read. The raw PDF bytes are kept unchanged.
 */
private fun pdfFile(context: Context, bytes: ByteArray, displayName: String): VfFile {
    // PdfRenderer needs a (seekable) file, so spool the bytes to a cache file then render + delete it.
    val temp = File.createTempFile("upload", ".pdf", context.cacheDir)
    return try {
        temp.writeBytes(bytes)
        ParcelFileDescriptor.open(temp, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                val pageCount = renderer.pageCount
                // A PDF with no pages throws here and lands in the generic catch, which keeps the
                // bytes without a preview.
                renderer.openPage(0).use { page ->
                    // Scale the height proportionally to the preview width.
                    val scaledHeight = (PREVIEW_WIDTH.toFloat() * page.height / page.width).toInt()
                    val bitmap = Bitmap.createBitmap(PREVIEW_WIDTH, scaledHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                    // Page areas the page does not paint stay white instead of transparent.
                    bitmap.eraseColor(android.graphics.Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    VfFile(
                        bytes,
                        "application/pdf",
                        displayName,
                        pageCount,
                        bitmap, false, null
                    )
                }
            }
        }
    } catch (_: SecurityException) {
        // Encrypted/locked PDF: no preview, no page count.
        VfFile(
            bytes,
            "application/pdf",
            displayName, null, null,
            true, null
        )
    } catch (e: Exception) {
        // Unreadable/corrupt PDF: keep the bytes but no preview.
        if (SdkLogger.isEnabled) Log.e("DiditSDK", "[VfFilePicker] PDF preview failed: ${e.message}")
        VfFile(bytes, "application/pdf", displayName, null, null, false, null)
    } finally {
        // Runs on every path, including the encrypted and corrupt cases, so the spooled copy never
        // outlives the call.
        temp.delete()
    }
}

/**
 * Read the file a picker or camera URI points to into a [VfFile], checking its size (and, for
 * images, its dimensions). Called off the main thread; any failure comes back as a failed [Result]
 * whose message is meant for the user.
 */
private fun readFile(context: Context, uri: Uri, takenPhoto: Boolean): Result<VfFile> = runCatching {
    val contentResolver = context.contentResolver
    // A camera capture is always our own JPEG temp file; only a picked file needs the resolver's
    // MIME type and display name.
    val mimeType = if (takenPhoto) {
        "image/jpeg"
    } else {
        // A URI with no resolvable MIME type is rejected, because the format decides the whole
        // path below.
        contentResolver.getType(uri)
            ?: throw IllegalStateException(context.getString(R.string.didit_upload_error_processing_image))
    }
    val displayName = if (takenPhoto) {
        context.getString(R.string.didit_vf_photo_name)
    } else {
        // Falls back to the URI's last path segment, or to "" when there is none.
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            } ?: uri.lastPathSegment.orEmpty()
    }
    // The whole file is read into memory before any size check.
    val rawBytes = contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: throw IllegalStateException(context.getString(R.string.didit_upload_error_processing_image))

    // The camera's temp file is no longer needed once its bytes are read.
    if (takenPhoto) uri.path?.let { File(it).delete() }

    if (mimeType == "application/pdf") {
        val (isValid, sizeKb) = ImageProcessor.isPoaFileSizeValid(rawBytes, true)
        if (!isValid) {
            throw IllegalStateException(context.getString(R.string.didit_upload_error_file_too_large_with_size, sizeKb))
        }
        return@runCatching pdfFile(context, rawBytes, displayName)
    }

    val decodedBitmap = ImageProcessor.decodeForPreview(rawBytes)
        ?: throw IllegalStateException(context.getString(R.string.didit_upload_error_processing_image))

    // Reject an image below the minimum resolution before any bytes are kept.
    if (ImageProcessor.isImageDimensionsValid(rawBytes) == false) {
        // Only a definite false rejects the image. A null result lets it through.
        throw IllegalStateException(context.getString(R.string.didit_upload_error_image_too_small))
    }

    // TIFF keeps its raw bytes for upload but gets a preview-only bitmap; every other format is
    // compressed for upload.
    val isTiff = mimeType == "image/tiff"

    // Size-check the bytes that will actually be uploaded, not the original capture.
    val uploadBytesForSizeCheck = ImageProcessor.uploadBytesForSizeCheck(rawBytes, decodedBitmap, isTiff)
    val (isValid, sizeKb) = ImageProcessor.isPoaFileSizeValid(uploadBytesForSizeCheck, false)
    if (!isValid) {
        throw IllegalStateException(context.getString(R.string.didit_upload_error_file_too_large_with_size, sizeKb))
    }

    // The thumbnail comes from the decoded bitmap, never from the compressed upload bytes.
    val display = scaled(decodedBitmap)
    if (isTiff) {
        return@runCatching VfFile(
            rawBytes,
            mimeType,
            displayName, null,
            display, false, null
        )
    }

    // Every non-TIFF image is re-encoded and sent as image/jpeg, while the picked filename is kept
    // unchanged.
    val jpegBytes = ImageProcessor.compressForFileUpload(decodedBitmap)
        ?: throw IllegalStateException(context.getString(R.string.didit_upload_error_processing_image))

    VfFile(
        jpegBytes,
        "image/jpeg",
        displayName, null,
        display, false, null
    )
}
