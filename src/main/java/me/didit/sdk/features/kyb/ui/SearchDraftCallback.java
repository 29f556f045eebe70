/*
 * Feeds a text value into a search draft through one of two handlers chosen by kind, returning the
 * handler's result.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybSearchDraft;

import unnamed.OneArgCallback;

public final class SearchDraftCallback implements OneArgCallback {
    public final int kind;
    public final KybSearchDraft draft;

    public SearchDraftCallback(KybSearchDraft kybSearchDraft, int kind) {
        this.kind = kind;
        this.draft = kybSearchDraft;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        KybSearchDraft kybSearchDraft = this.draft;
        // The cast happens before the switch, so a non-String argument fails whichever kind is
        // set.
        String str = (String) obj;
        // Kind 0 handles a text change; any other value handles a value change.
        switch (kind) {
            case 0:
                return CompanySearchScreenKt$CompanySearchScreen$5.onDraftTextChanged(kybSearchDraft, str);
            default:
                return CompanySearchScreenKt$CompanySearchScreen$5.onDraftValueChanged(kybSearchDraft, str);
        }
    }
}
