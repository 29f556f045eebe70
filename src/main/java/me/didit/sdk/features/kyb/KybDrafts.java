/*
 * Keeps the in-progress input for each KYB screen (search, manual company form, confirmation form
 * and key people) in snapshot state so composables observe changes. Search and key people start as
 * fresh drafts, while the two company forms start as null and are filled through their public
 * setters. Calling leave with the screen being exited discards only that screen's draft, so a
 * return to it starts fresh while the other screens keep their drafts.
 */
package me.didit.sdk.features.kyb;

import me.didit.sdk.features.kyb.components.CompanyFormState;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import unnamed.SnapshotPolicy;
import unnamed.SnapshotStates;

public final class KybDrafts {
    public static final int $stable = 0;
    /**
     * Null until setConfirmationForm is called, and null again after leaving CONFIRMATION; readers
     * must handle null.
     */
    private final MutableState confirmationForm$delegate;
    private final MutableState keyPeople$delegate;
    /**
     * Null until setManualForm is called, and null again after leaving MANUAL_ENTRY.
     */
    private final MutableState manualForm$delegate;
    private final MutableState search$delegate;

    public KybDrafts() {
        KybSearchDraft searchDraft = new KybSearchDraft();
        SnapshotMutationPolicy policy = SnapshotPolicy.DEFAULT;
        this.search$delegate = SnapshotStates.mutableStateOf(searchDraft, policy);
        this.manualForm$delegate = SnapshotStates.mutableStateOf(null, policy);
        this.confirmationForm$delegate = SnapshotStates.mutableStateOf(null, policy);
        this.keyPeople$delegate = SnapshotStates.mutableStateOf(new KybKeyPeopleDraft(), policy);
    }

    /**
     * Private setters: outside the constructor, only leave replaces the key-people and search
     * drafts, and always with new empty instances.
     */
    private final void setKeyPeople(KybKeyPeopleDraft kybKeyPeopleDraft) {
        this.keyPeople$delegate.setValue(kybKeyPeopleDraft);
    }

    private final void setSearch(KybSearchDraft kybSearchDraft) {
        this.search$delegate.setValue(kybSearchDraft);
    }

    public final CompanyFormState getConfirmationForm() {
        return (CompanyFormState) this.confirmationForm$delegate.getValue();
    }

    public final KybKeyPeopleDraft getKeyPeople() {
        return (KybKeyPeopleDraft) this.keyPeople$delegate.getValue();
    }

    public final CompanyFormState getManualForm() {
        return (CompanyFormState) this.manualForm$delegate.getValue();
    }

    public final KybSearchDraft getSearch() {
        return (KybSearchDraft) this.search$delegate.getValue();
    }

    // Resets the draft that belongs to the screen being left
    public final void leave(KybScreen screen) {
        // A null screen throws NullPointerException here, before the switch.
        screen.getClass();
        // Every other KybScreen value falls through to default and leaves all four drafts
        // untouched.
        switch (screen) {
            case SEARCH:
                setSearch(new KybSearchDraft());
                return;
            case MANUAL_ENTRY:
                setManualForm(null);
                return;
            case CONFIRMATION:
                setConfirmationForm(null);
                return;
            case KEY_PEOPLE_CONFIRMATION:
                setKeyPeople(new KybKeyPeopleDraft());
                return;
            default:
                return;
        }
    }

    public final void setConfirmationForm(CompanyFormState companyFormState) {
        this.confirmationForm$delegate.setValue(companyFormState);
    }

    public final void setManualForm(CompanyFormState companyFormState) {
        this.manualForm$delegate.setValue(companyFormState);
    }
}
