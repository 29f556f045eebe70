/*
 * Runs one Document AI upload step in Compose. It collects the upload manager's state flows and
 * picks the first document whose key is not yet completed. It then maps the chosen file, upload
 * progress and failure to one DocumentAiView variant. User actions reach the manager through
 * coroutines launched in uploadScope. The open-upload flag and the chosen file live in a
 * DocumentAiDraft kept with rememberRetained and keyed by node id. Picker errors show in an alert
 * dialog.
 */
package me.didit.sdk.features.documentai.ui

import android.graphics.BitmapFactory
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.features.documentai.DocumentAiFailure
import me.didit.sdk.features.documentai.DocumentAiUploadManager
import me.didit.sdk.features.sandbox.SandboxSampleLoader
import me.didit.sdk.features.sandbox.ui.SandboxSampleStripKt
import me.didit.sdk.models.session.DocumentAiMimeTypes
import me.didit.sdk.ui.components.SdkAlertDialog
import me.didit.sdk.ui.components.VfFile
import me.didit.sdk.ui.components.VF_UPLOAD_MIME_TYPES
import me.didit.sdk.ui.components.rememberVfFilePicker
import me.didit.sdk.ui.flow.rememberRetained

@Composable
internal fun DocumentAiStepView(
    manager: DocumentAiUploadManager,
    totalSteps: Int,
    currentStep: Int,
    onClose: (() -> Unit)? = null,
    uploadScope: CoroutineScope = rememberCoroutineScope(),
) {
    val context = LocalContext.current
    val documents by manager.documents.collectAsState()
    val nodeId by manager.nodeId.collectAsState()
    val completedKeys by manager.completedKeys.collectAsState()
    val isUploading by manager.isUploading.collectAsState()
    val failure by manager.failure.collectAsState()

    // key(nodeId) means a new node gets a new draft, built from the completed keys at that moment,
    // so a file chosen for one node does not carry into the next.
    val completed = key(nodeId) {
        rememberRetained { DocumentAiDraft(completedKeys) }.value
    }
    var openUpload by completed.open
    var pickedFile by completed.chosenFile
    // The pick error message is reset when the node id changes, but it is not kept in the draft.
    var pickFailureMessage by remember(nodeId) { mutableStateOf<String?>(null) }

    // Discards the chosen file and any upload failure.
    fun dropFile() {
        manager.clearFailure()
        pickedFile = null
    }

    // Documents are taken in list order: with keys [a, b, c] and completed {a}, the next is b.
    // Once all are done it is null, which selects the documents view.
    val nextDocument = documents.firstOrNull { it.documentKey !in completedKeys }

    LaunchedEffect(completedKeys) {
        // A change in the completed documents closes the upload screen and drops the chosen file.
        if (completedKeys != completed.keysSeen) {
            openUpload = false
            pickedFile = null
        }
        // The keys are recorded after the comparison, so the screen is reset only by a later
        // change and not by the same set again.
        completed.keysSeen = completedKeys
    }

    val allowed = DocumentAiMimeTypes.normalize(nextDocument?.allowedFileTypes.orEmpty())
    // Only types that the picker supports and the document allows pass. An allowed "image/jpg"
    // also admits "image/jpeg". If nothing passes, the picker falls back to the full list.
    val acceptedMimeTypes = VF_UPLOAD_MIME_TYPES
        .filter { it in allowed || (it == "image/jpeg" && "image/jpg" in allowed) }
        .toTypedArray()
    val picker = rememberVfFilePicker(
        onPicked = { file ->
            manager.clearFailure()
            pickedFile = file
        },
        onFailed = { pickFailureMessage = it },
        mimeTypes = acceptedMimeTypes.ifEmpty { VF_UPLOAD_MIME_TYPES },
    )

    val file = pickedFile
    // Branch order matters. A running upload with a file wins over any failure. Rejected and
    // NoTriesLeft show even with no file, but NotReceived needs one. Any other Message failure is
    // shown as an error on the chosen-file view.
    val view = when {
        nextDocument == null ->
            DocumentAiView.Documents(documents = documents, completedKeys = completedKeys)
        file != null && isUploading ->
            DocumentAiView.Sending(documentKey = nextDocument, file = file)
        failure is DocumentAiFailure.Rejected ->
            DocumentAiView.Rejected(cause = failure as DocumentAiFailure.Rejected)
        failure is DocumentAiFailure.NoTriesLeft ->
            DocumentAiView.NoTriesLeft(documentKey = nextDocument)
        file != null && failure == DocumentAiFailure.NotReceived ->
            DocumentAiView.NotReceived(file = file)
        file != null ->
            DocumentAiView.Chosen(
                documentKey = nextDocument,
                file = file,
                errorMessage = (failure as? DocumentAiFailure.Message)?.text,
            )
        openUpload ->
            DocumentAiView.Upload(
                documentKey = nextDocument,
                takePhotoOffered = "image/jpeg" in acceptedMimeTypes,
            )
        else ->
            DocumentAiView.Documents(documents = documents, completedKeys = completedKeys)
    }

    // The shown step is one-based, so currentStep 0 displays as 1. The action lambdas are
    // positional and must follow the order of DocumentAiActions' parameters.
    DocumentAiScreensKt.DocumentAiScreenContent(
        view,
        currentStep + 1,
        totalSteps,
        onClose,
        DocumentAiActions(
            { openUpload = true },
            {
                dropFile()
                openUpload = false
            },
            picker.takePhoto,
            picker.chooseFile,
            {
                val key = nextDocument?.documentKey
                // An upload starts only when both a file and a pending document exist. The key
                // comes from the nextDocument of this composition.
                if (file != null && key != null) {
                    uploadScope.launch {
                        manager.uploadDocument(documentKey = key, data = file.data, mimeType = file.mimeType)
                    }
                }
            },
            {
                // With the default uploadScope, leaving the composition cancels a running resend.
                uploadScope.launch { manager.resend() }
            },
            ::dropFile,
            {
                // The file is cleared so that the step does not reopen on the chosen-file view
                // with the old file.
                pickedFile = null
                manager.continueAfterNoTries()
            },
        ),
        if ("image/jpeg" in acceptedMimeTypes) {
            val sample: @Composable () -> Unit = {
                SandboxSampleStripKt.SandboxSingleSampleStrip(
                    R.drawable.didit_sandbox_sample_docai_invoice,
                    R.string.didit_sandbox_sample_docai_invoice,
                    !isUploading,
                    {
                        // If loading returns null, nothing changes. Otherwise the bytes become the
                        // chosen file with a decoded bitmap, like a picked file, and any earlier
                        // failure is cleared.
                        SandboxSampleLoader.INSTANCE.loadJpegBytes(
                            context,
                            R.drawable.didit_sandbox_sample_docai_invoice,
                        )?.let { raw ->
                            manager.clearFailure()
                            pickedFile = VfFile(
                                raw,
                                "image/jpeg",
                                context.getString(R.string.didit_sandbox_sample_docai_invoice), null,
                                BitmapFactory.decodeByteArray(
                                    raw,
                                    0,
                                    raw.size,
                                ), false, null,
                            )
                        }
                    },
                    Modifier, currentComposer, 0, 0,
                )
            }
            @Suppress("UNCHECKED_CAST")
            (sample as (Composer, Int) -> Unit)
        } else {
            null
        },
        currentComposer, 0, 0,
    )

    // The dialog stays while a message is set, and both OK and dismiss clear it.
    pickFailureMessage?.let { message ->
        SdkAlertDialog(
            onDismiss = { pickFailureMessage = null },
            confirmButton = {
                TextButton(onClick = { pickFailureMessage = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(stringResource(R.string.didit_document_ai_pick_error_title)) },
            text = { Text(message) },
        )
    }
}
