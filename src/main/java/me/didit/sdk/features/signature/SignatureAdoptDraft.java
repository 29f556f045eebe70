/*
 * Holds the in-progress signature adoption as Compose snapshot state, so UI that reads it updates
 * when it changes. Four nullable value holders store the drawing flag, the chosen font and the two
 * aspect ratios. Two snapshot lists store the signature and the initials, and each entry is a list
 * of points. clear resets every piece to its constructed state.
 */
package me.didit.sdk.features.signature;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import java.util.List;

public final class SignatureAdoptDraft {
    public static final int $stable = 0;
    private final MutableState drawing$delegate;
    private final MutableState font$delegate;

    private final SnapshotStateList<List<SignaturePoint>> initials;
    private final MutableState initialsAspect$delegate;

    private final SnapshotStateList<List<SignaturePoint>> signature;
    private final MutableState signatureAspect$delegate;

    public SignatureAdoptDraft() {
        // All four holders share one structural-equality policy, so writing a value equal to the
        // current one is not treated as a change and triggers no recomposition.
        SnapshotMutationPolicy mutationPolicy = SnapshotStateKt.structuralEqualityPolicy();
        this.drawing$delegate = SnapshotStateKt.mutableStateOf(null, mutationPolicy);
        this.font$delegate = SnapshotStateKt.mutableStateOf(null, mutationPolicy);
        this.signature = new SnapshotStateList<>();
        this.initials = new SnapshotStateList<>();
        this.signatureAspect$delegate = SnapshotStateKt.mutableStateOf(null, mutationPolicy);
        this.initialsAspect$delegate = SnapshotStateKt.mutableStateOf(null, mutationPolicy);
    }

    /**
     * Puts the draft back to the constructor's state: all four holders return to null and both
     * lists are emptied. The same list instances are kept, so existing readers stay attached.
     */
    public final void clear() {
        setDrawing(null);
        setFont(null);
        this.signature.clear();
        this.initials.clear();
        setSignatureAspect(null);
        setInitialsAspect(null);
    }

    public final Boolean getDrawing() {
        return (Boolean) this.drawing$delegate.getValue();
    }

    public final SignatureFont getFont() {
        return (SignatureFont) this.font$delegate.getValue();
    }

    /**
     * Returns the live list itself, so callers add and remove entries directly and the draft holds
     * those edits.
     */
    public final SnapshotStateList<List<SignaturePoint>> getInitials() {
        return this.initials;
    }

    public final Float getInitialsAspect() {
        return (Float) this.initialsAspect$delegate.getValue();
    }

    public final SnapshotStateList<List<SignaturePoint>> getSignature() {
        return this.signature;
    }

    public final Float getSignatureAspect() {
        return (Float) this.signatureAspect$delegate.getValue();
    }

    public final void setDrawing(Boolean bool) {
        this.drawing$delegate.setValue(bool);
    }

    public final void setFont(SignatureFont signatureFont) {
        this.font$delegate.setValue(signatureFont);
    }

    public final void setInitialsAspect(Float f) {
        this.initialsAspect$delegate.setValue(f);
    }

    public final void setSignatureAspect(Float f) {
        this.signatureAspect$delegate.setValue(f);
    }
}
