package me.didit.sdk.features.kyb.ui

import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.features.document.camera.ImageProcessor
import me.didit.sdk.features.document.components.FileTypeCategory
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.components.DocumentGroupCardKt
import me.didit.sdk.features.kyb.KybDocumentGroupsKt.newlyFiledDocumentGroup
import me.didit.sdk.features.kyb.KybDocumentGroupsKt.satisfiedDocumentGroups
import me.didit.sdk.models.kyb.KybDocumentGroupStatus
import me.didit.sdk.models.session.SessionCurrentStep
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.components.SdkAlertDialog
import me.didit.sdk.ui.components.SdkBottomSheet
import me.didit.sdk.ui.flow.rememberRetained
import me.didit.sdk.ui.theme.DiditColors
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.ThemeManager

/**
 * KYB documents step: per-document-group upload.
 *
 * Concepts:
 *  - `kybRequiredDocumentGroups` is the list of document groups the workflow requires and
 *    `kybDocumentGroups` holds the server's current status for each of them.
 *  - The main view works on the REMAINING requirements (required groups that are satisfied
 *    neither on the server nor locally). The user may pick which remaining group to upload
 *    for; otherwise the first remaining group is used.
 */
// ---------------------------------------------------------------------------
// Document Upload Screen
// ---------------------------------------------------------------------------

@Composable
fun DocumentUploadScreen(
    coordinator: KybCoordinator,
    primaryColor: Int,
    backgroundColor: Int,
    onBackPress: (() -> Unit)? = null
) {
    val context = LocalContext.current

    // Draft state and its coroutine scope, retained for this step.
    val retained = rememberRetained(rememberCoroutineScope().coroutineContext) { DocumentsDraft() }
    val draft = retained.value
    val scope = retained.scope

    val isLoading by coordinator.isLoading.collectAsState()
    val errorMessage by coordinator.errorMessage.collectAsState()
    val sessionData by coordinator.sessionData.collectAsState()

    // Workflow's required list and live per-group status (drives remaining logic).
    val requiredDocumentGroups = sessionData?.kybRequiredDocumentGroups ?: emptyList()
    val chipSubtypeConfig = sessionData?.kybDocumentSubtypeConfig
    val documentRequirements = sessionData?.kybDocumentRequirements
    val companyCountry = sessionData?.kybCompany?.countryCode
    val documentGroups = sessionData?.kybDocumentGroups

    // Groups completed locally by uploads whose response carried no group status.
    val locallyCompleted = draft.locallyCompleted

    // Whenever the server's group status differs from the snapshot we last reacted to,
    // drop the locally completed groups and remember the new snapshot.
    LaunchedEffect(documentGroups) {
        // The effect reruns when the retained draft outlives the composition. Comparing against
        // countsSeen keeps local completions while the server snapshot is unchanged. They are
        // dropped once the server reports something new, which then takes over.
        if (documentGroups != draft.countsSeen) locallyCompleted.value = emptySet()
        draft.countsSeen = documentGroups
    }

    var chosenGroup = draft.chosenGroup
    var showingUpload = draft.showingUpload

    // Server feedback for the most recent upload that didn't cover the picked group.
    var filedElsewhere = draft.filedElsewhere

    // Local picker state.
    var uploadAnswer = draft.uploadAnswer
    var selectedFileData = draft.selectedFileData
    var selectedMimeType = draft.selectedMimeType
    var selectedFileType = draft.selectedFileType
    var selectedImage = draft.selectedImage
    var localUploadError = draft.localUploadError

    // These flags use plain remember, not the retained draft, so they reset when the screen leaves
    // composition.
    val showBottomSheet = remember { mutableStateOf(false) }
    val showAlertDialog = remember { mutableStateOf(false) }

    // A local picker or upload error takes precedence over the coordinator's error.
    val uploadError = localUploadError.value ?: errorMessage

    val totalRequirements = requiredDocumentGroups.size
    // Groups the server reports as satisfied plus the ones completed locally.
    val satisfiedIds = (satisfiedDocumentGroups(documentGroups, requiredDocumentGroups)) + locallyCompleted.value
    // GROUP-level remaining: required groups not yet satisfied, preserving the workflow's order.
    val remainingIds = requiredDocumentGroups.filter { it !in satisfiedIds }

    // Active group = the user's explicit pick restricted to the remaining set,
    // else the first remaining one. `null` only when nothing remains.
    val requestedGroup: String? = chosenGroup.value?.takeIf { it in remainingIds } ?: remainingIds.firstOrNull()
    // This is false for an empty required list, so an empty workflow neither triggers the start-up
    // refresh nor hides the "choose a different group" action.
    val allGroupsReady = requiredDocumentGroups.isNotEmpty() && remainingIds.isEmpty()

    // Position of the active group in the required list (-1 when none) and its readable label.
    val requestedCount = requestedGroup?.let { requiredDocumentGroups.indexOf(it) } ?: -1
    val currentGroupName = requestedGroup?.let { DocumentGroupCardKt.getDocumentGroupLabel(it, currentComposer, 0) } ?: ""

    // Enable the upload button only once a file is selected (image or PDF).
    val canSubmit = selectedImage.value != null || selectedFileType.value == FileTypeCategory.PDF

    // If every required group is already satisfied when the screen starts, refresh the
    // session so the navigator advances to the next step.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into composition. If allGroupsReady becomes
        // true later, this does not rerun; the upload path handles refreshes instead.
        if (allGroupsReady) {
            coordinator.refreshDocumentsStep()
        }
    }

    // Clear every per-file piece of state so the next pick/upload starts fresh.
    val clearSelection = {
        selectedImage.value = null
        selectedFileData.value = null
        selectedMimeType.value = null
        selectedFileType.value = null
        uploadAnswer.value = null
        localUploadError.value = null
        filedElsewhere.value = null
        coordinator.clearError()
    }

    // Return to the overview where another group can be picked, unless an upload is running.
    val backToOverview = {
        if (!isLoading) {
            clearSelection()
            chosenGroup.value = null
            showingUpload.value = false
        }
    }

    // Uploads the selected file for [currentActiveGroup] and folds the server's answer into local state.
    val doUpload = { currentActiveGroup: String?, serverCounts: Map<String, KybDocumentGroupStatus>? ->
        val data = selectedFileData.value
        val mime = selectedMimeType.value
        if (data != null && mime != null) {
            coordinator.clearError()
            localUploadError.value = null
            // The counts known before this upload, used to detect a filed mismatch.
            val countsBefore = serverCounts
            scope.launch {
                var createdFile: File? = null
                try {
                    // The extension comes from substrings of the MIME type. For example,
                    // "image/png" gives ".png", and anything unmatched gets ".jpg".
                    val ext = when {
                        mime.contains("pdf") -> ".pdf"
                        mime.contains("png") -> ".png"
                        mime.contains("webp") -> ".webp"
                        else -> ".jpg"
                    }
                    val tempFile = File.createTempFile("kyb_doc_", ext, context.cacheDir)
                    createdFile = tempFile
                    tempFile.writeBytes(data)

                    if (SdkLogger.isEnabled()) {
                        Log.i("DiditSDK", "[KybDocUpload] Uploading file: ${tempFile.name}, size=${tempFile.length()}, mime=$mime")
                    }

                    // The group and counts were bound when the button was tapped, not recomputed
                    // after the upload.
                    coordinator.uploadDocuments(listOf(tempFile), currentActiveGroup)
                        .onSuccess { response ->
                            // The answer asks for a replacement or no uploads are left: show the
                            // answer screen instead of moving on.
                            val ans = response.documentAnswer
                            // The return only leaves this lambda. The delete after onFailure still
                            // runs, and deleting an already removed file is harmless.
                            if (ans != null && (ans.needsReplacement || ans.noUploadsLeft)) {
                                uploadAnswer.value = response
                                tempFile.delete()
                                return@onSuccess
                            }

                            // Without group status in the response, mark the group the answer was
                            // filed under as completed; otherwise mark the requested group, unless
                            // the answer says it didn't cover it.
                            val filedUnder = ans?.filedUnder
                            // Local completion is recorded only when the response has no group
                            // status. When documentGroups is present, the server's status alone
                            // decides what is satisfied.
                            val filedButDidntCover = response.documentGroups == null &&
                                ans != null &&
                                !ans.coversRequestedGroup
                            // The group the answer was filed under wins, even when it differs from
                            // the requested one. For example, requesting "a" with filedUnder = "b"
                            // marks "b", and "a" stays remaining.
                            if (response.documentGroups == null && filedUnder != null) {
                                locallyCompleted.value = locallyCompleted.value + filedUnder
                            } else if (response.documentGroups == null && currentActiveGroup != null && !filedButDidntCover) {
                                locallyCompleted.value = locallyCompleted.value + currentActiveGroup
                            }

                            // clearSelection also resets filedElsewhere, so it has to run before
                            // the mismatch check below sets a new notice. Otherwise the notice
                            // would be wiped as soon as it is set.
                            clearSelection()
                            showingUpload.value = false
                            chosenGroup.value = null

                            // Detect "uploaded OK but filed under a different group".
                            val satisfiedAfter = (satisfiedDocumentGroups(response.documentGroups ?: serverCounts, requiredDocumentGroups)) + locallyCompleted.value
                            if (currentActiveGroup != null && currentActiveGroup !in satisfiedAfter) {
                                // filedUnder is preferred. Otherwise the group is inferred by
                                // comparing the counts before and after. It may stay null, which
                                // makes the notice fall back to its generic wording.
                                val filedGroup = ans?.filedUnder
                                    ?: newlyFiledDocumentGroup(countsBefore, response.documentGroups)
                                filedElsewhere.value = FiledElsewhere(currentActiveGroup, filedGroup)
                            }

                            // While the session stays on KYB_DOCUMENTS and a required group is still
                            // missing, fetch the step again so the remaining groups are up to date.
                            if ((response.nextStep == null || response.nextStep == SessionCurrentStep.KYB_DOCUMENTS.value) && requiredDocumentGroups.isNotEmpty()) {
                                val allSatisfied = requiredDocumentGroups.all { it in satisfiedAfter }
                                if (!allSatisfied) {
                                    coordinator.refreshDocumentsStep()
                                }
                            }
                        }
                        .onFailure { error ->
                            // A failed upload for a group the server already counts as satisfied
                            // is treated as done.
                            val stepGroups = coordinator.sessionStepData?.kybDocumentGroups
                            // A null group never matches here, so it always falls through to the
                            // error branch.
                            if (currentActiveGroup in satisfiedDocumentGroups(stepGroups, requiredDocumentGroups)) {
                                clearSelection()
                                showingUpload.value = false
                                chosenGroup.value = null
                            } else {
                                localUploadError.value = error.message ?: context.getString(R.string.didit_kyb_documents_upload_error)
                            }
                        }

                    tempFile.delete()
                } catch (e: Exception) {
                    createdFile?.delete()
                    if (e is CancellationException) throw e
                    if (SdkLogger.isEnabled()) {
                        Log.e("DiditSDK", "[KybDocUpload] Upload failed: ${e.message}")
                    }
                    // This covers failures outside the upload Result, such as temp file creation
                    // or writing.
                    localUploadError.value = e.message ?: context.getString(R.string.didit_kyb_documents_upload_error)
                }
            }
        }
    }

    val onPhotoPicked: (Uri?) -> Unit = { uri ->
        // A null URI means the picker was cancelled; keep any existing selection.
        if (uri != null) {
            try {
                val inputStream = context.contentResolver.openInputStream(uri)
                val bytes = inputStream?.use { it.readBytes() }
                if (bytes != null) {
                    val bitmap = ImageProcessor.decodeForPreview(bytes)
                    if (bitmap != null) {
                        // The old selection is cleared only after the image decodes, so a failed
                        // decode keeps the previous choice.
                        clearSelection()
                        selectedImage.value = bitmap
                        selectedFileData.value = bytes
                        // The resolver may not know the type, so this falls back to "image/jpeg".
                        selectedMimeType.value = context.contentResolver.getType(uri) ?: "image/jpeg"
                        selectedFileType.value = FileTypeCategory.IMAGE
                    }
                }
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    Log.e("DiditSDK", "[KybDocUpload] Photo picker error: ${e.message}")
                }
                localUploadError.value = context.getString(R.string.didit_kyb_documents_upload_error)
            }
        }
    }

    val onDocumentPicked: (Uri?) -> Unit = { uri ->
        // Same null guard as the photo picker.
        if (uri != null) {
            try {
                val mimeType = context.contentResolver.getType(uri)
                val inputStream = context.contentResolver.openInputStream(uri)
                val bytes = inputStream?.use { it.readBytes() }
                if (bytes != null) {
                    // Unlike the photo picker, the selection is cleared before the type check. An
                    // unsupported type or an undecodable image therefore leaves nothing selected.
                    clearSelection()
                    when {
                        // Only an exact "application/pdf" match is accepted as PDF. Any other
                        // non-image type is ignored without an error.
                        mimeType == "application/pdf" -> {
                            selectedFileData.value = bytes
                            selectedMimeType.value = mimeType
                            selectedFileType.value = FileTypeCategory.PDF
                        }
                        mimeType?.startsWith("image/") == true -> {
                            val bitmap = ImageProcessor.decodeForPreview(bytes)
                            if (bitmap != null) {
                                selectedImage.value = bitmap
                                selectedFileData.value = bytes
                                selectedMimeType.value = mimeType
                                selectedFileType.value = FileTypeCategory.IMAGE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                if (SdkLogger.isEnabled()) {
                    Log.e("DiditSDK", "[KybDocUpload] Document picker error: ${e.message}")
                }
                localUploadError.value = context.getString(R.string.didit_kyb_documents_upload_error)
            }
        }
    }

    val photoPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(), onPhotoPicked)
    val documentPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument(), onDocumentPicked)

    // Bottom sheet with the accepted document types.
    if (showBottomSheet.value) {
        val uriHandler = LocalUriHandler.current
        // At most 700dp tall, and never taller than the screen minus 48dp.
        val maxSheetHeight = minOf(700, LocalConfiguration.current.screenHeightDp - 48).coerceAtLeast(0)
        SdkBottomSheet(
            { showBottomSheet.value = false },
            Modifier.heightIn(max = maxSheetHeight.dp),
            FlowColors.current.surface,
            RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            1.0f,
            0.36f,
        ) {
            KybAcceptedDocumentsSheet(
                subtypeConfig = chipSubtypeConfig,
                countryCode = companyCountry,
                sessionData = sessionData,
                onOpenLink = { uriHandler.openUri(it) },
                onDismiss = { showBottomSheet.value = false }
            )
        }
    }

    // ---- Main screen ----
    // The answer view while the server asks for a replacement, otherwise the group upload view.
    val response = uploadAnswer.value
    // The answer screen replaces the group view while an answer is held. clearSelection resets
    // uploadAnswer, which brings the group view back.
    if (response?.documentAnswer != null) {
        KybDocumentAnswerScreenKt.KybDocumentAnswerScreen(
            response.documentAnswer,
            primaryColor,
            backgroundColor,
            {
                // Replacing clears the answer, so the group view returns under the source dialog.
                clearSelection()
                showAlertDialog.value = true
            },
            { showBottomSheet.value = true },
            { scope.launch { coordinator.continueAfterDocumentAnswer(response) } },
            onBackPress,
            currentComposer,
            0
        )
    } else {
        ScreenContainer(Modifier.fillMaxSize()) {
            KybDocumentGroupCard(
                groupId = requestedGroup,
                groupLabel = currentGroupName,
                requiredIndex = requestedCount,
                requiredTotal = totalRequirements,
                remainingGroups = remainingIds,
                documentGroups = documentGroups.orEmpty(),
                documentRequirements = documentRequirements,
                sessionData = sessionData,
                primaryColor = primaryColor,
                backgroundColor = backgroundColor,
                selectedImage = selectedImage.value,
                fileType = selectedFileType.value,
                isUploading = isLoading && selectedFileData.value != null,
                isSubmitEnabled = canSubmit,
                errorMessage = uploadError,
                showingUpload = showingUpload.value,
                filedElsewhere = filedElsewhere.value,
                onSelectGroup = { chosenGroup.value = it },
                onUploadDocument = {
                    clearSelection()
                    showingUpload.value = true
                },
                onCameraCapture = { bitmap, bytes, mimeType ->
                    clearSelection()
                    selectedImage.value = bitmap
                    selectedFileData.value = bytes
                    selectedMimeType.value = mimeType
                    selectedFileType.value = FileTypeCategory.IMAGE
                },
                onRetakeImage = { clearSelection() },
                onSubmit = { doUpload(requestedGroup, documentGroups) },
                onPickFile = {
                    clearSelection()
                    showAlertDialog.value = true
                },
                onShowAcceptedDocuments = { showBottomSheet.value = true },
                onChooseDifferentGroup = if (!allGroupsReady) backToOverview else null,
                onBackPress = onBackPress
            )
        }
    }

    // Dialog to pick a photo or a file.
    if (showAlertDialog.value) {
        SdkAlertDialog(
            { showAlertDialog.value = false },
            {
                TextButton(onClick = {
                    showAlertDialog.value = false
                    photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }) {
                    Text(stringResource(R.string.didit_kyb_documents_choose_photo))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showAlertDialog.value = false
                    documentPickerLauncher.launch(arrayOf("application/pdf", "image/*"))
                }) {
                    Text(stringResource(R.string.didit_kyb_documents_choose_file))
                }
            },
            title = { Text(stringResource(R.string.didit_kyb_documents_choose_source)) },
            text = null
        )
    }
}

/**
 * "Filed under a different document than the one you picked" notice.
 */
@Composable
internal fun FiledElsewhereNotice(
    filedElsewhere: FiledElsewhere,
    remainingIds: List<String>,
    allGroupsReady: Boolean,
) {
    val requestedLabel = DocumentGroupCardKt.getDocumentGroupLabel(filedElsewhere.requestedGroup, currentComposer, 0)
    // Only name the "filed under" group when it actually differs from the group the
    // user picked.
    val filedGroup = filedElsewhere.filedGroup?.takeIf { it != filedElsewhere.requestedGroup }
    val headline = filedGroup
        ?.let { stringResource(R.string.didit_kyb_documents_filed_under_other_group, DocumentGroupCardKt.getDocumentGroupLabel(it, currentComposer, 0), requestedLabel) }
        ?: stringResource(R.string.didit_kyb_documents_not_matching_group, requestedLabel)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DiditColors.warning.copy(alpha = 0.1f), RoundedCornerShape(ThemeManager.radiusButton))
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = DiditColors.warning
        )
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = headline,
                color = ThemeManager.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            // This lists the raw remaining group ids as given.
            if (remainingIds.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.didit_kyb_documents_accepted_any_one) + ": " + remainingIds.joinToString(", "),
                    color = ThemeManager.secondary,
                    fontSize = 12.sp
                )
            }
            if (!allGroupsReady) {
                Text(
                    text = stringResource(R.string.didit_kyb_documents_choose_another_group),
                    color = ThemeManager.secondary,
                    fontSize = 12.sp
                )
            }
        }
    }
}
