/*
 * Groups the document step's values into snapshot-backed MutableState holders, so composables that
 * read them are notified when they change. The getters hand out the holders themselves, which
 * means callers both read and write through them. Each holder starts as an empty set, false or
 * null. countsSeen alone is a plain field kept outside the snapshot system.
 */
package me.didit.sdk.features.kyb.ui;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.Set;

import me.didit.sdk.features.document.components.FileTypeCategory;
import me.didit.sdk.models.kyb.KybDocumentGroupStatus;
import me.didit.sdk.models.kyb.KybDocumentUploadResponse;

import androidx.compose.runtime.MutableState;
import kotlin.collections.EmptySet;
import unnamed.StateFactory;
import unnamed.SnapshotPolicy;

/**
 * Mutable UI state of the KYB documents step.
 */
public final class DocumentsDraft {
    /**
     * Starts as the immutable EmptySet, so adding an entry means storing a new set in the holder
     * rather than changing the current one.
     */
    private final MutableState<Set<String>> locallyCompleted;
    private final MutableState<String> chosenGroup;
    private final MutableState<Boolean> showingUpload;
    private final MutableState<FiledElsewhere> filedElsewhere;
    /**
     * Holds the last upload response; it starts null.
     */
    private final MutableState<KybDocumentUploadResponse> uploadAnswer;
    /**
     * Four separate holders describe the selected file, and each starts null. The class does not
     * tie them together, so whoever writes them decides whether they match.
     */
    private final MutableState<byte[]> selectedFileData;
    private final MutableState<String> selectedMimeType;
    private final MutableState<FileTypeCategory> selectedFileType;
    private final MutableState<Bitmap> selectedImage;
    /**
     * Holds upload error text in its own holder, apart from uploadAnswer; it starts null.
     */
    private final MutableState<String> localUploadError;
    /**
     * This is a plain field, not a MutableState, so writing it does not notify state readers. It
     * stays null until setCountsSeen is called.
     */
    private Map<String, KybDocumentGroupStatus> countsSeen;

    public DocumentsDraft() {
        // One policy object is shared by all ten holders created below.
        androidx.compose.runtime.SnapshotMutationPolicy policy = SnapshotPolicy.DEFAULT;
        this.locallyCompleted = StateFactory.mutableStateOf(EmptySet.INSTANCE, policy);
        this.chosenGroup = StateFactory.mutableStateOf(null, policy);
        this.showingUpload = StateFactory.mutableStateOf(Boolean.FALSE, policy);
        this.filedElsewhere = StateFactory.mutableStateOf(null, policy);
        this.uploadAnswer = StateFactory.mutableStateOf(null, policy);
        this.selectedFileData = StateFactory.mutableStateOf(null, policy);
        this.selectedMimeType = StateFactory.mutableStateOf(null, policy);
        this.selectedFileType = StateFactory.mutableStateOf(null, policy);
        this.selectedImage = StateFactory.mutableStateOf(null, policy);
        this.localUploadError = StateFactory.mutableStateOf(null, policy);
    }

    /**
     * Each getter returns the MutableState holder and not its value, so a write through it is seen
     * by every reader of that holder.
     */
    public final MutableState<String> getChosenGroup() {
        return this.chosenGroup;
    }

    public final Map<String, KybDocumentGroupStatus> getCountsSeen() {
        return this.countsSeen;
    }

    public final MutableState<FiledElsewhere> getFiledElsewhere() {
        return this.filedElsewhere;
    }

    public final MutableState<String> getLocalUploadError() {
        return this.localUploadError;
    }

    public final MutableState<Set<String>> getLocallyCompleted() {
        return this.locallyCompleted;
    }

    public final MutableState<byte[]> getSelectedFileData() {
        return this.selectedFileData;
    }

    public final MutableState<FileTypeCategory> getSelectedFileType() {
        return this.selectedFileType;
    }

    public final MutableState<Bitmap> getSelectedImage() {
        return this.selectedImage;
    }

    public final MutableState<String> getSelectedMimeType() {
        return this.selectedMimeType;
    }

    public final MutableState<Boolean> getShowingUpload() {
        return this.showingUpload;
    }

    public final MutableState<KybDocumentUploadResponse> getUploadAnswer() {
        return this.uploadAnswer;
    }

    /**
     * Stores the map reference as given and replaces any earlier one; passing null returns the
     * field to its starting state.
     */
    public final void setCountsSeen(Map<String, KybDocumentGroupStatus> map) {
        this.countsSeen = map;
    }
}
