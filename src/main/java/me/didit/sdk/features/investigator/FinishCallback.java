package me.didit.sdk.features.investigator;

import kotlin.Unit;

import unnamed.Callback2;
import unnamed.FunctionReference;

/**
 * Callback that calls finish() on the activity passed to the constructor. invoke returns Unit.
 */
final class FinishCallback extends FunctionReference implements Callback2 {
    public FinishCallback(Object investigatorActivity) {
        super(0, 0, InvestigatorActivity.class, investigatorActivity, "finish", "finish()V");
    }

    public final void finishActivity() {
        ((InvestigatorActivity) this.receiver).finish();
    }

    @Override
    public Object invoke() {
        finishActivity();
        return Unit.INSTANCE;
    }
}
