package me.didit.sdk.features.kyb.ui

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.io.ByteArrayOutputStream
import me.didit.sdk.R
import me.didit.sdk.features.document.components.FileTypeCategory
import me.didit.sdk.features.kyb.components.DocumentGroupCardKt
import me.didit.sdk.features.kyb.components.REQUIREMENT_FIELD_LABELS
import me.didit.sdk.features.kyb.requirementRows
import me.didit.sdk.models.kyb.KybDocSubtypeConfigRaw
import me.didit.sdk.models.kyb.KybDocumentGroupStatus
import me.didit.sdk.models.kyb.KybDocumentRequirements
import me.didit.sdk.models.session.SessionStepData
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.SecondaryButton
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * Body of the KYB documents step. Without [showingUpload] it lists the [remainingGroups] as the
 * cards of [sessionData]'s groups; a card's Add picks its group and opens the upload view.
 * The upload view names [groupLabel], takes a photo ([onCameraCapture]) or a file ([onPickFile]),
 * shows the picked image or PDF, and sends it with [onSubmit]. [primaryColor] and [backgroundColor]
 * are the step number and the step count the step view hands the screen under these names.
 */
@Composable
internal fun ColumnScope.KybDocumentGroupCard(
    groupId: String?,
    groupLabel: String,
    requiredIndex: Int,
    requiredTotal: Int,
    remainingGroups: List<String>,
    documentGroups: Map<String, KybDocumentGroupStatus>,
    documentRequirements: KybDocumentRequirements?,
    sessionData: SessionStepData?,
    primaryColor: Int,
    backgroundColor: Int,
    selectedImage: Bitmap?,
    fileType: FileTypeCategory?,
    isUploading: Boolean,
    isSubmitEnabled: Boolean,
    errorMessage: String?,
    showingUpload: Boolean,
    filedElsewhere: FiledElsewhere?,
    onSelectGroup: (String) -> Unit,
    onUploadDocument: () -> Unit,
    onCameraCapture: (Bitmap, ByteArray, String) -> Unit,
    onRetakeImage: () -> Unit,
    onSubmit: () -> Unit,
    onPickFile: () -> Unit,
    onShowAcceptedDocuments: () -> Unit,
    onChooseDifferentGroup: (() -> Unit)?,
    onBackPress: (() -> Unit)?,
) {
    val colors = FlowColors.current
    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            val bytes = ByteArrayOutputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.toByteArray()
            }
            onCameraCapture(bitmap, bytes, "image/jpeg")
        }
    }

    FeatureStepsHeader(primaryColor, backgroundColor, onBackPress)
    Column(
        Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (requiredIndex >= 0 && requiredTotal > 0) {
            Text(
                stringResource(R.string.didit_kyb_documents_progress, requiredIndex + 1, requiredTotal),
                style = FlowType.label,
                color = colors.textSubtle,
            )
        }
        if (filedElsewhere != null) {
            FiledElsewhereNotice(filedElsewhere, remainingGroups, remainingGroups.isEmpty())
        }
        if (!showingUpload) {
            Text(stringResource(R.string.didit_kyb_documents_title), style = FlowType.title, color = colors.heading)
            remainingGroups.forEach { group ->
                // The group's card: what it takes in the company's country, and its Add button.
                key(group) {
                    DocumentGroupCardKt.DocumentGroupCard(
                        DocumentGroupCardKt.getDocumentGroupLabel(group, currentComposer, 0), group,
                        sessionData?.kybDocumentSubtypeConfig.orEmpty(), false, Modifier, sessionData?.kybCompany?.countryCode,
                        sessionData?.kybAcceptedDocumentSubtypes, sessionData?.kybAddedDocuments,
                        { onSelectGroup(group); onUploadDocument() }.takeIf { !isUploading }, currentComposer, 0, 0,
                    )
                }
                HorizontalDivider(color = colors.line)
            }
        } else {
            Text(
                stringResource(R.string.didit_kyb_documents_upload_title, groupLabel),
                style = FlowType.title,
                color = colors.heading,
            )
            // What the document must show, by the labels of the company facts.
            documentRequirements?.requirementRows()?.mustShow.orEmpty().forEach { row ->
                val label = REQUIREMENT_FIELD_LABELS[row.field] ?: return@forEach
                Text("${stringResource(label)}: ${row.values.joinToString(", ")}", style = FlowType.small, color = colors.text)
            }
            TextButton(onClick = onShowAcceptedDocuments) {
                Text(stringResource(R.string.didit_kyb_answer_see_accepted))
            }
            when {
                selectedImage != null -> {
                    Image(
                        selectedImage.asImageBitmap(),
                        contentDescription = groupLabel,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.fillMaxWidth().heightIn(max = 280.dp),
                    )
                    SecondaryButton(stringResource(R.string.didit_kyb_documents_retake), onRetakeImage, Modifier.fillMaxWidth(), enabled = !isUploading)
                }
                fileType == FileTypeCategory.PDF -> {
                    Text(stringResource(R.string.didit_kyb_documents_pdf_selected), style = FlowType.rowTitle, color = colors.text)
                    SecondaryButton(stringResource(R.string.didit_kyb_documents_retake), onRetakeImage, Modifier.fillMaxWidth(), enabled = !isUploading)
                }
                else -> {
                    SecondaryButton(stringResource(R.string.didit_kyb_documents_take_photo), { takePhoto.launch(null) }, Modifier.fillMaxWidth())
                    SecondaryButton(stringResource(R.string.didit_kyb_documents_choose_file), onPickFile, Modifier.fillMaxWidth())
                }
            }
        }
        if (errorMessage != null) {
            Text(errorMessage, style = FlowType.small, color = colors.dangerText)
        }
    }
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (showingUpload) {
            PrimaryButton(
                stringResource(R.string.didit_kyb_documents_submit),
                onSubmit,
                Modifier.fillMaxWidth().testTag("kyb_documents_submit"),
                enabled = isSubmitEnabled && !isUploading,
                loading = isUploading,
            )
        }
        if (onChooseDifferentGroup != null && showingUpload) {
            TextButton(onClick = onChooseDifferentGroup, enabled = !isUploading, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.didit_kyb_documents_choose_another_group))
            }
        }
    }
}

/**
 * Sheet listing, for each document group the session requires, the document kinds accepted for it
 * in the company's country [countryCode] ([subtypeConfig] switches kinds off or limits their age).
 */
@Composable
internal fun KybAcceptedDocumentsSheet(
    subtypeConfig: Map<String, KybDocSubtypeConfigRaw>?,
    countryCode: String?,
    sessionData: SessionStepData?,
    onOpenLink: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = FlowColors.current
    val groups = sessionData?.kybRequiredDocumentGroups.orEmpty()
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(stringResource(R.string.didit_kyb_answer_see_accepted), style = FlowType.titleSmall, color = colors.heading)
        groups.forEach { group ->
            Text(DocumentGroupCardKt.getDocumentGroupLabel(group, currentComposer, 0), style = FlowType.rowTitle, color = colors.text)
            DocumentGroupCardKt.acceptedSubtypeLabels(group, subtypeConfig.orEmpty(), countryCode, null, currentComposer, 0, 0)
                .forEach { label -> Text("• $label", style = FlowType.small, color = colors.textSubtle) }
        }
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.didit_common_close))
        }
    }
}
