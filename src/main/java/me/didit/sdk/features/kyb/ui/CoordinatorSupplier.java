/*
 * Wraps a captured coordinator as a no-argument callback that, on each invoke, passes it to one of
 * three handlers picked by kind and returns that handler's result.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybCoordinator;

import unnamed.NoArgCallback;

public final class CoordinatorSupplier implements NoArgCallback {
    public final int kind;
    public final KybCoordinator coordinator;

    public CoordinatorSupplier(KybCoordinator kybCoordinator, int kind) {
        this.kind = kind;
        this.coordinator = kybCoordinator;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        KybCoordinator kybCoordinator = this.coordinator;
        // Kind 0 reaches the manual entry handler and 1 the search results handler; every other
        // value goes to the third handler.
        switch (kind) {
            case 0:
                return ManualEntryScreenKt$ManualEntryScreen$2.onCoordinatorAction(kybCoordinator);
            case 1:
                return SearchResultsScreenKt$SearchResultsScreen$2.onCoordinatorAction(kybCoordinator);
            default:
                return SearchResultsScreenKt$SearchResultsScreen$2$7.onCoordinatorAction(kybCoordinator);
        }
    }
}
