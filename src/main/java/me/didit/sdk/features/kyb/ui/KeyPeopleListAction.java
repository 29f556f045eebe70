/*
 * Dispatches a one-argument call to one of three handlers: document list content, a key-person
 * field change, or search results content. Three captured objects are reinterpreted according to
 * kind.
 */
package me.didit.sdk.features.kyb.ui;

import android.content.Context;

import java.util.List;

import me.didit.sdk.features.kyb.KybKeyPeopleDraft;
import me.didit.sdk.ui.components.VfListScope;

import unnamed.BooleanState;
import unnamed.OneArgCallback;
import unnamed.ListScopeRef;
import unnamed.ScopeRef;

public final class KeyPeopleListAction implements OneArgCallback {
    public final int kind;
    /**
     * The three fields change type with kind: for 0 a list, a string and a Context; for 1 three
     * drafts; otherwise a list, a boolean state and a scope reference.
     */
    public final Object list;
    public final Object name;
    public final Object context;

    public KeyPeopleListAction(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.list = obj;
        this.name = obj2;
        this.context = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a VfListScope as the argument, so it is only valid where a list
                // scope is supplied.
                return DocumentUploadScreenKt$DocumentUploadScreen$4$1.listContent((List) this.list, (String) this.name, (Context) this.context, (VfListScope) obj);
            case 1:
                // Kind 1 passes the three drafts in constructor order, followed by the changed
                // text.
                return KeyPeopleConfirmationScreenKt$KeyPeopleConfirmationScreen$5.onPersonFieldChanged((KybKeyPeopleDraft) this.list, (KybKeyPeopleDraft) this.name, (KybKeyPeopleDraft) this.context, (String) obj);
            default:
                // All other kinds expect a ListScopeRef argument and build the results content.
                return SearchResultsScreenKt$SearchResultsScreen$2.resultsContent((List) this.list, (BooleanState) this.name, (ScopeRef) this.context, (ListScopeRef) obj);
        }
    }
}
