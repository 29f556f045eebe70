/*
 * Routes a key-person input to an edit, add or remove handler selected by kind. Each handler
 * receives the boolean state, the parties state, the draft and the input, always in that order.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybKeyPeopleDraft;
import me.didit.sdk.models.kyb.KybKeyPersonInput;

import unnamed.BooleanState;
import unnamed.OneArgCallback;
import unnamed.PartiesState;

public final class KeyPersonInputAction implements OneArgCallback {
    public final int kind;
    public final BooleanState state;
    public final PartiesState form;
    /**
     * The same draft is passed on every branch, so one instance serves all three operations.
     */
    public final KybKeyPeopleDraft draft;

    public KeyPersonInputAction(BooleanState mutableState, PartiesState mutableState2, KybKeyPeopleDraft kybKeyPeopleDraft, int kind) {
        this.kind = kind;
        this.state = mutableState;
        this.form = mutableState2;
        this.draft = kybKeyPeopleDraft;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 edits and kind 1 adds; any other value removes. A null input is passed through as
        // is, because casting null does not throw.
        switch (this.kind) {
            case 0:
                KybKeyPeopleDraft kybKeyPeopleDraft = this.draft;
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onEditPerson(this.state, this.form, kybKeyPeopleDraft, (KybKeyPersonInput) obj);
            case 1:
                KybKeyPeopleDraft kybKeyPeopleDraft2 = this.draft;
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onAddPerson(this.state, this.form, kybKeyPeopleDraft2, (KybKeyPersonInput) obj);
            default:
                KybKeyPeopleDraft kybKeyPeopleDraft3 = this.draft;
                // The default covers 2 and anything else, so an unexpected kind removes rather
                // than failing.
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onRemovePerson(this.state, this.form, kybKeyPeopleDraft3, (KybKeyPersonInput) obj);
        }
    }
}
