/*
 * Wraps a key-people draft as a no-argument action. On invoke it calls add, cancel, save or
 * delete, or a fifth handler, picking one by kind and returning its result.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybKeyPeopleDraft;

import unnamed.NoArgCallback;

public final class KeyPeopleDraftSupplier implements NoArgCallback {
    public final int kind;
    public final KybKeyPeopleDraft draft;

    public KeyPeopleDraftSupplier(KybKeyPeopleDraft kybKeyPeopleDraft, int kind) {
        this.kind = kind;
        this.draft = kybKeyPeopleDraft;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        KybKeyPeopleDraft kybKeyPeopleDraft = this.draft;
        // The mapping is 0 add, 1 cancel, 2 save, 3 delete. Any other value, including negatives,
        // goes to the handler from KeyPeopleConfirmationScreen$7.
        switch (kind) {
            case 0:
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onAdd(kybKeyPeopleDraft);
            case 1:
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onCancel(kybKeyPeopleDraft);
            case 2:
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onSave(kybKeyPeopleDraft);
            case 3:
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onDelete(kybKeyPeopleDraft);
            default:
                // Only this branch uses the $7 handler; the other four use $5.
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$7.onDraftAction(kybKeyPeopleDraft);
        }
    }
}
