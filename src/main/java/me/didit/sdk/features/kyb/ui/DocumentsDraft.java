package me.didit.sdk.features.kyb.ui;

import java.util.Map;

import me.didit.sdk.models.kyb.KybDocumentGroupStatus;

import unnamed.MutableValue;
import unnamed.EmptySet;
import unnamed.StateFactory;
import unnamed.StatePolicy;

/**
 * Mutable UI state of the KYB documents step.
 */
public final class DocumentsDraft {
    private final MutableValue locallyCompleted;
    private final MutableValue chosenGroup;
    private final MutableValue showingUpload;
    private final MutableValue filedElsewhere;
    private final MutableValue uploadAnswer;
    private final MutableValue selectedFileData;
    private final MutableValue selectedMimeType;
    private final MutableValue selectedFileType;
    private final MutableValue selectedImage;
    private final MutableValue localUploadError;
    /**
     * This is a plain field, not a MutableValue, so writing it does not notify state readers. It
     * stays null until setCountsSeen is called.
     */
    private Map<String, KybDocumentGroupStatus> countsSeen;

    public DocumentsDraft() {
        // All ten holders share the default policy.
        StatePolicy policy = StatePolicy.DEFAULT;
        // Starts as the empty set rather than null, so readers can test membership right away.
        this.locallyCompleted = StateFactory.mutableStateOf(EmptySet.INSTANCE, policy);
        this.chosenGroup = StateFactory.mutableStateOf(null, policy);
        // The upload view starts hidden. The remaining holders start as null.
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
     * Getters return the holders themselves, so callers read and write the shared state through
     * them.
     */
    public final MutableValue getChosenGroup() {
        return this.chosenGroup;
    }

    public final Map<String, KybDocumentGroupStatus> getCountsSeen() {
        return this.countsSeen;
    }

    public final MutableValue getFiledElsewhere() {
        return this.filedElsewhere;
    }

    public final MutableValue getLocalUploadError() {
        return this.localUploadError;
    }

    public final MutableValue getLocallyCompleted() {
        return this.locallyCompleted;
    }

    public final MutableValue getSelectedFileData() {
        return this.selectedFileData;
    }

    public final MutableValue getSelectedFileType() {
        return this.selectedFileType;
    }

    public final MutableValue getSelectedImage() {
        return this.selectedImage;
    }

    public final MutableValue getSelectedMimeType() {
        return this.selectedMimeType;
    }

    public final MutableValue getShowingUpload() {
        return this.showingUpload;
    }

    public final MutableValue getUploadAnswer() {
        return this.uploadAnswer;
    }

    /**
     * Stores the given map as is, and null is accepted.
     */
    public final void setCountsSeen(Map<String, KybDocumentGroupStatus> map) {
        this.countsSeen = map;
    }
}
