/*
 * Function0 that the manual-entry screen runs for one of two choices about a matched company
 * search result. invoke() passes the stored result, CoroutineScope, ScopeRef, KybCoordinator and
 * Binder unchanged to onUseMatchedCompany or onIgnoreMatchedCompany, and returns whatever that
 * call returns.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybCoordinator;
import me.didit.sdk.models.kyb.KybCompanySearchResult;

import unnamed.Binder;
import unnamed.CoroutineScope;
import unnamed.Function0;
import unnamed.ScopeRef;

public final class ManualEntryAction implements Function0 {

    // Selects which of the two screen actions invoke() runs.
    public final int branch;
    public final KybCompanySearchResult companyResult;
    public final CoroutineScope formState;
    public final ScopeRef host;
    public final KybCoordinator coordinator;
    public final Binder binder;

    /**
     * The int selector is the last constructor argument but is stored first. All fields are final,
     * so one instance always runs the same action.
     */
    public ManualEntryAction(KybCompanySearchResult kybCompanySearchResult, CoroutineScope coroutineScope, ScopeRef scopeRef, KybCoordinator kybCoordinator, Binder binder, int i) {
        this.branch = i;
        this.companyResult = kybCompanySearchResult;
        this.formState = coroutineScope;
        this.host = scopeRef;
        this.coordinator = kybCoordinator;
        this.binder = binder;
    }

    @Override
    public final Object invoke() {
        int i = this.branch;
        Binder binder = this.binder;
        KybCoordinator kybCoordinator = this.coordinator;
        ScopeRef scopeRef = this.host;
        CoroutineScope coroutineScope = this.formState;
        KybCompanySearchResult kybCompanySearchResult = this.companyResult;
        // Only 0 selects onUseMatchedCompany. Every other value, negatives included, falls to
        // onIgnoreMatchedCompany, so a third action would need its own case.
        switch (i) {
            case 0:
                return ManualEntryScreenKt$ManualEntryScreen$2.onUseMatchedCompany(kybCompanySearchResult, coroutineScope, scopeRef, kybCoordinator, binder);
            default:
                return ManualEntryScreenKt$ManualEntryScreen$2.onIgnoreMatchedCompany(kybCompanySearchResult, coroutineScope, scopeRef, kybCoordinator, binder);
        }
    }
}
