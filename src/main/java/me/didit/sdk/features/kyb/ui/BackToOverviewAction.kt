/*
 * Packages the screen's loading flag, coordinator and nine mutable state holders as a no-argument
 * function object, so it can be passed wherever a () -> Unit is expected, and every call forwards
 * the same holders to backToOverview.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import me.didit.sdk.features.kyb.KybCoordinator

/**
 * Returns to the document overview by calling backToOverview with the screen's state holders.
 */
internal class BackToOverviewAction(
    private val isLoading: State<Boolean>,
    private val coordinator: KybCoordinator,
    private val uploadAnswer: MutableState<String?>,
    private val selectedFileData: MutableState<ByteArray?>,
    private val selectedMimeType: MutableState<String?>,
    private val selectedFileType: MutableState<String?>,
    private val selectedImage: MutableState<Any?>,
    private val localUploadError: MutableState<String?>,
    private val filedElsewhere: MutableState<FiledElsewhere?>,
    private val chosenGroup: MutableState<String?>,
    private val showingUpload: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The holders themselves are passed, not their values, so backToOverview reads and writes
        // whatever state is current at the time of the call.
        backToOverview(isLoading, coordinator, uploadAnswer, selectedFileData, selectedMimeType, selectedFileType, selectedImage, localUploadError, filedElsewhere, chosenGroup, showingUpload)
    }
}
