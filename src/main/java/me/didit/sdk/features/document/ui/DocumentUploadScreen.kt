package me.didit.sdk.features.document.ui

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.didit.sdk.R
import me.didit.sdk.features.document.components.DocumentUploadStatusSheet
import me.didit.sdk.features.document.components.PdfPasswordSheet
import me.didit.sdk.features.document.upload.DocumentUploadManager
import me.didit.sdk.models.Country
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.SessionCurrentStep
import unnamed.Callback2
import unnamed.ComposableSlots

/**
 * Upload of one side of the document as an image or a PDF file instead of the camera: the user
 * picks a photo or a file, it goes to the upload manager with the chosen document and country, a
 * password-protected PDF asks for its password, and the upload's status sheet hands the server's
 * answer on ([onUploaded] / [onRateLimited]; [onUploadDebouncE] when the server asks for the
 * back side).
 */
@Composable
fun DocumentUploadScreen(
    side: DocumentUploadSide,
    country: Country?,
    selectedDocumentType: DocumentType?,
    uploadManager: DocumentUploadManager,
    currentStep: Int,
    totalSteps: Int,
    showBackControl: Boolean,
    canScan: Boolean,
    onClose: (() -> Unit)?,
    modifier: Modifier = Modifier,
    onCountrySelected: (DocumentType, String) -> Unit,
    onBack: () -> Unit,
    onTakePhoto: () -> Unit,
    onRateLimited: (NextStepResponse) -> Unit,
    onUploaded: (SessionCurrentStep) -> Unit,
    onUploadDebouncE: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uploadStatus by uploadManager.uploadStatus.collectAsState()
    val needsPassword by uploadManager.needsPassword.collectAsState()
    val wrongPassword by uploadManager.isIncorrectPassword.collectAsState()
    val showPickerDialog = remember { mutableStateOf(false) }
    val showValidationError = remember { mutableStateOf(false) }
    val pickedName = remember { mutableStateOf<String?>(null) }

    // Reads the picked file and sends it; without a document type and country nothing is sent and
    // the validation error explains why.
    fun upload(uri: Uri?) {
        if (uri == null) return
        val uploadContext = uploadManager.resolveDocumentContext(
            selectedDocumentType,
            country?.code,
            if (side == DocumentUploadSide.FRONT) SessionEventStep.DOCUMENT_UPLOAD_FRONT else SessionEventStep.DOCUMENT_UPLOAD_BACK,
            SessionEventComponent.DOCUMENT_UPLOAD_INPUT,
            eventKey = "DocumentUploadScreen.upload",
        )
        if (uploadContext == null) {
            showValidationError.value = true
            return
        }
        onCountrySelected(uploadContext.documentType, uploadContext.countryCode)
        scope.launch {
            val file = withContext(Dispatchers.IO) { readPickedFile(context, uri) } ?: return@launch
            pickedName.value = file.name
            uploadManager.uploadDocument(
                fileData = file.bytes,
                mimeType = file.mimeType,
                documentType = uploadContext.documentType,
                countryCode = uploadContext.countryCode,
                captureMethod = ImageCaptureMethod.UPLOAD,
                isBack = side == DocumentUploadSide.BACK,
            )
        }
    }

    val photoPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { upload(it) }
    val documentPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { upload(it) }
    val header = remember(showBackControl, onBack, currentStep, totalSteps, onClose) {
        DocumentUploadHeader(showBackControl, onBack, currentStep, totalSteps, onClose ?: {})
    }

    Box(modifier.fillMaxSize()) {
        // The side's choice: take a photo instead (where scanning is allowed) or upload a file.
        DocumentCaptureIntroScreensKt.DocumentCaptureChoice(
            ComposableSlots.content { header() },
            side == DocumentUploadSide.BACK,
            country,
            selectedDocumentType,
            if (canScan) Callback2 { onTakePhoto() } else null,
            Callback2 { showPickerDialog.value = true },
            null,
            currentComposer, 0, 0x40,
        )

        if (showPickerDialog.value) {
            AlertDialog(
                onDismissRequest = { showPickerDialog.value = false },
                title = { Text(stringResource(R.string.didit_document_upload_from)) },
                confirmButton = {
                    remember(documentPickerLauncher) { DocumentPickerDialog(documentPickerLauncher, showPickerDialog) }()
                },
                dismissButton = {
                    remember(photoPickerLauncher) { PhotoPickerDialog(photoPickerLauncher, showPickerDialog) }()
                },
            )
        }
        if (showValidationError.value) {
            AlertDialog(
                onDismissRequest = { showValidationError.value = false },
                text = { Text(stringResource(R.string.didit_upload_error_validation_failed)) },
                confirmButton = { remember { ValidationErrorDialog(showValidationError) }() },
            )
        }
        if (needsPassword) {
            PdfPasswordSheet(
                fileName = pickedName.value,
                wrong = wrongPassword,
                onOpen = { password ->
                    if (password != null) scope.launch { retryWithPassword(uploadManager, password) }
                },
                onChooseAnother = {
                    uploadManager.reset()
                    showPickerDialog.value = true
                },
            )
        }
        DocumentUploadStatusSheet(
            uploadStatus,
            { uploadManager.reset() },
            // Going on to the back clears the front's answer, so the back's upload screen shows.
            {
                uploadManager.reset()
                onUploadDebouncE()
            },
            onRateLimited,
            onUploaded,
            { corrections -> scope.launch { uploadManager.submitDataReview(corrections) } },
        )
    }
}

/** Text of the picker dialog's button that opens the system file picker. */
@Composable
internal fun DocumentPickerDialogBody() {
    Text(stringResource(R.string.didit_document_browse_files))
}

/** Text of the picker dialog's button that opens the system image picker. */
@Composable
internal fun PhotoPickerDialogBody() {
    Text(stringResource(R.string.didit_document_photo_library))
}

/** Text of the validation error dialog's dismiss button. */
@Composable
internal fun ValidationErrorBody() {
    Text(stringResource(android.R.string.ok))
}

/** A file picked for upload: its bytes, MIME type and display name. */
private class PickedFile(val bytes: ByteArray, val mimeType: String, val name: String?)

private fun readPickedFile(context: Context, uri: Uri): PickedFile? {
    val resolver = context.contentResolver
    val bytes = try {
        resolver.openInputStream(uri)?.use { it.readBytes() }
    } catch (e: IOException) {
        null
    } catch (e: SecurityException) {
        null
    } ?: return null
    val mimeType = resolver.getType(uri) ?: "image/jpeg"
    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    }
    return PickedFile(bytes, mimeType, name)
}
