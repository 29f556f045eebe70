/*
 * Holds the draft state for a document AI step. The open flag and the chosen file are Compose
 * MutableState objects, so writes through them are observed by snapshot readers. keysSeen is a
 * plain set reference that the setter can swap for another set.
 */
package me.didit.sdk.features.documentai.ui;

import java.util.Set;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

import me.didit.sdk.ui.components.VfFile;

public final class DocumentAiDraft {
    private final MutableState<VfFile> chosenFile;
    /**
     * Not final, unlike the two state fields, because setKeysSeen replaces it.
     */
    private Set<String> keysSeen;
    private final MutableState<Boolean> open;

    /**
     * open starts false and chosenFile starts null, both with the structural-equality policy.
     */
    public DocumentAiDraft(Set<String> keysSeen) {
        // Throws NullPointerException on a null set; the reference is stored as given, without
        // copying.
        keysSeen.getClass();
        this.keysSeen = keysSeen;
        // The two state objects share one structural-equality policy, so writing a value equal to
        // the current one counts as no change.
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        this.open = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
        this.chosenFile = SnapshotStateKt.mutableStateOf(null, policy);
    }

    /**
     * Always returns the same state object, so callers update the file by writing its value rather
     * than replacing the holder.
     */
    public final MutableState<VfFile> getChosenFile() {
        return this.chosenFile;
    }

    public final Set<String> getKeysSeen() {
        return this.keysSeen;
    }

    public final MutableState<Boolean> getOpen() {
        return this.open;
    }

    public final void setKeysSeen(Set<String> set) {
        // Rejects null with the same NullPointerException as the constructor, keeping keysSeen
        // non-null.
        set.getClass();
        this.keysSeen = set;
    }
}
