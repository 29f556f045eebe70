/*
 * Binds a launch scope and a coordinator into a no-argument action that starts either the document
 * upload launch or the search results launch, depending on kind.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybCoordinator;

import unnamed.NoArgCallback;
import unnamed.LaunchScope;

public final class DocumentOrResultsAction implements NoArgCallback {
    public final int kind;
    public final LaunchScope state;
    public final KybCoordinator coordinator;

    public DocumentOrResultsAction(LaunchScope launchScope, KybCoordinator kybCoordinator, int kind) {
        this.kind = kind;
        this.state = launchScope;
        this.coordinator = kybCoordinator;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the same two fields in the same order. Kind 0 selects document upload
        // and any other value selects search results.
        switch (this.kind) {
            case 0:
                return DocumentUploadScreenKt$DocumentUploadScreen$8.onLaunch(this.state, this.coordinator);
            default:
                return SearchResultsScreenKt$SearchResultsScreen$2.onLaunch(this.state, this.coordinator);
        }
    }
}
