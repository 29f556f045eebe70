/*
 * Renders one document group as a DocumentGroupCard from data held by the constructor and from
 * Compose state. Completion comes from completedGroups, while accepted subtypes and added
 * documents are read from the current session step data on each composition. The card's upload
 * callback resets the shared selection holders through clearSelection, then records the group in
 * chosenGroup and sets showingUpload.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.components.DocumentGroupCard
import me.didit.sdk.features.kyb.components.getDocumentGroupLabel
import me.didit.sdk.models.kyb.KybDocSubtypeConfigRaw
import me.didit.sdk.models.session.SessionStepData

/**
 * Composes one group's card; clicking it clears the current selection and
 * opens the upload view for that group.
 */
internal class DocumentGroupContent(
    private val group: String,
    private val subtypeConfig: Map<String, KybDocSubtypeConfigRaw>,
    private val completedGroups: Set<String>,
    private val companyCountryCode: String,
    private val uploadAnswer: MutableState<String?>,
    private val selectedFileData: MutableState<ByteArray?>,
    private val selectedMimeType: MutableState<String?>,
    private val selectedFileType: MutableState<String?>,
    private val selectedImage: MutableState<Any?>,
    private val localUploadError: MutableState<String?>,
    private val filedElsewhere: MutableState<FiledElsewhere?>,
    private val coordinator: KybCoordinator,
    private val chosenGroup: MutableState<String?>,
    private val showingUpload: MutableState<Boolean>,
    private val sessionData: State<SessionStepData?>,
    private val isLoading: State<Boolean>,
) {
    /**
     * Being composable, invoke must be called from within a composition, because the remember call
     * below stores the click lambda at this call site.
     */
    @Composable
    fun invoke() {
        val label = getDocumentGroupLabel(group)
        val isCompleted = completedGroups.contains(group)
        // Both values are null while no session step data is loaded, and they are passed on to the
        // card unchanged.
        val acceptedSubtypes = sessionData.value?.kybAcceptedDocumentSubtypes
        val fallbackSplits = sessionData.value?.kybAddedDocuments

        // No click handler while the group is completed or an upload is running
        val startClick: (() -> Unit)? = if (completedGroups.contains(group) || isLoading.value) null
        else remember(uploadAnswer, selectedFileData, selectedMimeType, selectedFileType, selectedImage, localUploadError, filedElsewhere, coordinator, chosenGroup, group, showingUpload) {
            {
                // The selection is reset first, so that chosenGroup and showingUpload are only set
                // after clearSelection has run on the shared holders.
                clearSelection(coordinator, uploadAnswer, selectedFileData, selectedMimeType, selectedFileType, selectedImage, localUploadError, filedElsewhere)
                chosenGroup.value = group
                showingUpload.value = true
            }
        }

        // onUpload gets null in the completed or loading case. Otherwise it gets a lambda that is
        // kept across recompositions and rebuilt when any key changes, for example when this
        // content is composed for a different group.
        DocumentGroupCard(
            label = label,
            group = group,
            subtypeConfig = subtypeConfig,
            isCompleted = isCompleted,
            companyCountry = companyCountryCode,
            acceptedSubtypes = acceptedSubtypes,
            fallbackSplits = fallbackSplits,
            onUpload = startClick
        )
    }
}
