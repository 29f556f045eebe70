/*
 * Routes a one-argument UI event to one of three handlers, chosen by the kind fixed at
 * construction. The two captured objects and the event argument are cast to the types the chosen
 * handler takes, and that handler's result is returned unchanged.
 */
package me.didit.sdk.features.kyb.ui;

import android.content.Context;

import me.didit.sdk.features.kyb.KybCoordinator;
import me.didit.sdk.features.kyb.KybKeyPeopleDraft;
import me.didit.sdk.features.kyb.components.CompanyFormState;
import me.didit.sdk.models.kyb.KybKeyPersonInput;

import unnamed.BooleanState;
import unnamed.OneArgCallback;
import unnamed.PartiesState;

public final class CompanyFormHandler implements OneArgCallback {
    public final int kind;
    /**
     * Its type depends on kind: a coordinator for 0, a string for 1, a key-people draft otherwise,
     * so the constructor arguments must match the kind given with them.
     */
    public final Object source;
    /**
     * Paired with source by kind: a boolean state for 0, a Context for 1, a parties state
     * otherwise.
     */
    public final Object dependency;

    public CompanyFormHandler(Object source, int kind, Object dependency) {
        this.kind = kind;
        this.source = source;
        this.dependency = dependency;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0 or 1, negatives included, takes the key-person branch; an argument
        // of the wrong type fails with ClassCastException at its cast.
        switch (this.kind) {
            case 0:
                return CompanyConfirmationScreenKt$CompanyConfirmationScreen$2.onFormStateChanged((KybCoordinator) this.source, (BooleanState) this.dependency, (CompanyFormState) obj);
            case 1:
                return CompanyConfirmationScreenKt$CompanyConfirmationScreen$2.onOptionSelected((String) this.source, (Context) this.dependency, (Integer) obj);
            default:
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$7.onKeyPersonSelected((KybKeyPeopleDraft) this.source, (PartiesState) this.dependency, (KybKeyPersonInput) obj);
        }
    }
}
