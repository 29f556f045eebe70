/*
 * Turns two captured objects into a no-argument action that calls either a document item handler
 * or a parties confirmation handler, chosen by kind.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybKeyPeopleDraft;

import unnamed.BooleanState;
import unnamed.NoArgCallback;
import unnamed.PartiesState;

public final class DocumentFieldAction implements NoArgCallback {
    public final int kind;
    /**
     * A string for kind 0, a parties state otherwise; second holds the matching boolean state or
     * key-people draft.
     */
    public final Object first;
    public final Object second;

    public DocumentFieldAction(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = (String) this.first;
                // The handler takes the state first and the string second, which is the reverse of
                // the field order.
                return DocumentUploadScreenKt$DocumentUploadScreen$8.onItemSelected((BooleanState) this.second, str);
            default:
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$7.onPartiesConfirmed((PartiesState) this.first, (KybKeyPeopleDraft) this.second);
        }
    }
}
