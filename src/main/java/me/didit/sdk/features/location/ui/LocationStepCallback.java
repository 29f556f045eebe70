/*
 * Function1 used by the location step view. With branch 0 it passes a SessionCurrentStep to
 * handleStepStart; with any other branch it passes a NextStepResponse to
 * handleLocationStepResponse. Both calls receive the stored ScopeRef, and their result is
 * returned.
 */
package me.didit.sdk.features.location.ui;

import me.didit.sdk.models.NextStepResponse;
import me.didit.sdk.models.session.SessionCurrentStep;

import unnamed.Function1;
import unnamed.ScopeRef;

public final class LocationStepCallback implements Function1 {

    public final int branch;
    public final ScopeRef handler;

    public LocationStepCallback(ScopeRef scopeRef, int i) {
        this.branch = i;
        this.handler = scopeRef;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.branch;
        ScopeRef scopeRef = this.handler;
        // The argument is cast per branch, so callers must pass the type that matches how this
        // instance was built.
        switch (i) {
            case 0:
                return LocationStepViewKt$LocationStepView$2$1.handleStepStart(scopeRef, (SessionCurrentStep) obj);
            default:
                return LocationStepViewKt$LocationStepView$2$1.handleLocationStepResponse(scopeRef, (NextStepResponse) obj);
        }
    }
}
