/*
 * Passes typed text, together with the stored actions and payload, to one of two screens'
 * updateText helpers, with kind choosing the screen. A single class therefore serves both the
 * decision screen and the request screen.
 */
package me.didit.sdk.features.investigator.ui;

import me.didit.sdk.features.investigator.InvestigatorDecision;
import me.didit.sdk.features.investigator.InvestigatorPayload;
import me.didit.sdk.features.investigator.InvestigatorRequest;

import unnamed.Function1;

public final class InvestigatorSubmitCallback implements Function1 {
    /**
     * Must agree with the payload's concrete type, because invoke casts the payload according to
     * this value.
     */
    public final int kind;
    public final InvestigatorActions actions;
    public final InvestigatorPayload payload;

    public InvestigatorSubmitCallback(InvestigatorActions investigatorActions, InvestigatorPayload investigatorPayload, int i) {
        this.kind = i;
        this.actions = investigatorActions;
        this.payload = investigatorPayload;
    }

    // kind 0 serves the decision screen, any other value the request screen
    @Override // unnamed.Function1
    public final Object invoke(Object value) {
        int i = this.kind;
        InvestigatorActions investigatorActions = this.actions;
        InvestigatorPayload investigatorPayload = this.payload;
        // The incoming value must be a String, or the cast throws ClassCastException.
        String text = (String) value;
        switch (i) {
            case 0:
                // The payload is cast to InvestigatorDecision here, so kind 0 paired with a
                // request payload throws ClassCastException.
                return InvestigatorScreensKt$DecisionScreen$2.updateText(investigatorActions, (InvestigatorDecision) investigatorPayload, text);
            default:
                return InvestigatorScreensKt$RequestScreen$5.updateText(investigatorActions, (InvestigatorRequest) investigatorPayload, text);
        }
    }
}
