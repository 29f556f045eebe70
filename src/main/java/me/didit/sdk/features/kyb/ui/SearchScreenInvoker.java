/*
 * Bundles up to eight captured objects into one no-argument action. Depending on kind, invoking it
 * submits, retries or skips document upload, or runs a company search. Two constructors fill the
 * same untyped fields with different layouts, and invoke casts them back according to kind. A kind
 * paired with the wrong layout fails with ClassCastException.
 */
package me.didit.sdk.features.kyb.ui;

import me.didit.sdk.features.kyb.KybCoordinator;
import me.didit.sdk.features.kyb.KybSearchDraft;

import unnamed.BooleanState;
import unnamed.NoArgCallback;
import unnamed.FocusStateHolder;
import unnamed.LaunchScope;
import unnamed.KeyboardHolder;

public final class SearchScreenInvoker implements NoArgCallback {
    public final int kind;
    /**
     * The fields are typed Object so that both layouts can share them: either seven boolean
     * states, or keyboard, focus, launch scope and four search drafts.
     */
    public final Object state;
    public final Object state2;
    public final KybCoordinator coordinator;
    public final Object draftA;
    public final Object draftB;
    public final Object draftC;
    public final Object draftD;
    public final Object draftE;

    /**
     * The search layout: kind is always 3 and the launch scope is stored in draftA.
     */
    public SearchScreenInvoker(KeyboardHolder keyboardHolder, FocusStateHolder focusStateHolder, KybCoordinator kybCoordinator, LaunchScope launchScope, KybSearchDraft kybSearchDraft, KybSearchDraft kybSearchDraft2, KybSearchDraft kybSearchDraft3, KybSearchDraft kybSearchDraft4) {
        this.kind = 3;
        this.state = keyboardHolder;
        this.state2 = focusStateHolder;
        this.coordinator = kybCoordinator;
        this.draftA = launchScope;
        this.draftB = kybSearchDraft;
        this.draftC = kybSearchDraft2;
        this.draftD = kybSearchDraft3;
        this.draftE = kybSearchDraft4;
    }

    /**
     * The upload layout. kind must be 0, 1 or 2, because any other value makes invoke read these
     * fields as the search layout.
     */
    public SearchScreenInvoker(KybCoordinator kybCoordinator, BooleanState mutableState, BooleanState mutableState2, BooleanState mutableState3, BooleanState mutableState4, BooleanState mutableState5, BooleanState mutableState6, BooleanState mutableState7, int kind) {
        this.kind = kind;
        this.coordinator = kybCoordinator;
        this.state = mutableState;
        this.state2 = mutableState2;
        this.draftA = mutableState3;
        this.draftB = mutableState4;
        this.draftC = mutableState5;
        this.draftD = mutableState6;
        this.draftE = mutableState7;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 reach the submit, retry and skip handlers. Each gets the coordinator
        // followed by the seven states in field order. Every other value runs the search.
        switch (this.kind) {
            case 0: {
                BooleanState mutableState = (BooleanState) this.state;
                BooleanState mutableState2 = (BooleanState) this.state2;
                BooleanState mutableState3 = (BooleanState) this.draftA;
                BooleanState mutableState4 = (BooleanState) this.draftB;
                BooleanState mutableState5 = (BooleanState) this.draftC;
                BooleanState mutableState6 = (BooleanState) this.draftD;
                // The coordinator is passed first here, whereas the search branch passes it third.
                return DocumentUploadScreenKt$DocumentUploadScreen$8.onSubmit(this.coordinator, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, (BooleanState) this.draftE);
            }
            case 1: {
                BooleanState mutableState12 = (BooleanState) this.state;
                BooleanState mutableState22 = (BooleanState) this.state2;
                BooleanState mutableState32 = (BooleanState) this.draftA;
                BooleanState mutableState42 = (BooleanState) this.draftB;
                BooleanState mutableState52 = (BooleanState) this.draftC;
                BooleanState mutableState62 = (BooleanState) this.draftD;
                return DocumentUploadScreenKt$DocumentUploadScreen$8.onRetry(this.coordinator, mutableState12, mutableState22, mutableState32, mutableState42, mutableState52, mutableState62, (BooleanState) this.draftE);
            }
            case 2: {
                BooleanState mutableState7 = (BooleanState) this.state;
                BooleanState mutableState8 = (BooleanState) this.state2;
                BooleanState mutableState9 = (BooleanState) this.draftA;
                BooleanState mutableState10 = (BooleanState) this.draftB;
                BooleanState mutableState11 = (BooleanState) this.draftC;
                BooleanState mutableState12 = (BooleanState) this.draftD;
                return DocumentUploadScreenKt$DocumentUploadScreen$8.onSkip(this.coordinator, mutableState7, mutableState8, mutableState9, mutableState10, mutableState11, mutableState12, (BooleanState) this.draftE);
            }
            // Built only by the first constructor, which fixes kind at 3.
            default: {
                KeyboardHolder mutableState13 = (KeyboardHolder) this.state;
                FocusStateHolder mutableState14 = (FocusStateHolder) this.state2;
                LaunchScope launchScope = (LaunchScope) this.draftA;
                KybSearchDraft kybSearchDraft = (KybSearchDraft) this.draftB;
                KybSearchDraft kybSearchDraft2 = (KybSearchDraft) this.draftC;
                KybSearchDraft kybSearchDraft3 = (KybSearchDraft) this.draftD;
                // The call order is keyboard, focus, coordinator, launch scope, then the four
                // drafts in constructor order.
                return CompanySearchScreenKt$CompanySearchScreen$5.onSearch(mutableState13, mutableState14, this.coordinator, launchScope, kybSearchDraft, kybSearchDraft2, kybSearchDraft3, (KybSearchDraft) this.draftE);
            }
        }
    }
}
