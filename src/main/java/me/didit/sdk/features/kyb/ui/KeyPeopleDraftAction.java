/*
 * Routes a one-argument edit event for a key person to a field handler chosen by kind. Each
 * handler receives the two captured drafts in constructor order, followed by the event value.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybKeyPeopleDraft;

import unnamed.OneArgCallback;

public final class KeyPeopleDraftAction implements OneArgCallback {
    public final int kind;
    public final KybKeyPeopleDraft draft;
    /**
     * Always passed second to the handler, after draft; swapping the two constructor arguments
     * swaps their roles in every branch.
     */
    public final KybKeyPeopleDraft otherDraft;

    public KeyPeopleDraftAction(KybKeyPeopleDraft kybKeyPeopleDraft, KybKeyPeopleDraft kybKeyPeopleDraft2, int kind) {
        this.kind = kind;
        this.draft = kybKeyPeopleDraft;
        this.otherDraft = kybKeyPeopleDraft2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 2 and the default take a String. Only kind 1 expects a Boolean.
        switch (this.kind) {
            case 0:
                KybKeyPeopleDraft kybKeyPeopleDraft = this.otherDraft;
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onNameChanged(this.draft, kybKeyPeopleDraft, (String) obj);
            case 1:
                // Unboxing throws NullPointerException on a null argument, and a non-Boolean value
                // fails at the cast.
                boolean checked = ((Boolean) obj).booleanValue();
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onCheckedChanged(this.draft, this.otherDraft, checked);
            case 2:
                KybKeyPeopleDraft kybKeyPeopleDraft2 = this.otherDraft;
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onEmailChanged(this.draft, kybKeyPeopleDraft2, (String) obj);
            default:
                KybKeyPeopleDraft kybKeyPeopleDraft3 = this.otherDraft;
                // Kind 3 and every larger value fall here and are treated as a role change.
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onRoleChanged(this.draft, kybKeyPeopleDraft3, (String) obj);
        }
    }
}
