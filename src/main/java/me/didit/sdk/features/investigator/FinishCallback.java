/*
 * Wraps InvestigatorActivity.finish as a no-argument Callback2, so calling invoke finishes the
 * activity passed to the constructor and returns Unit.
 */
package me.didit.sdk.features.investigator;

import kotlin.Unit;

import unnamed.Callback2;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class FinishCallback extends FunctionReferenceImpl implements Callback2 {
    public FinishCallback(Object investigatorActivity) {
        super(0, investigatorActivity, InvestigatorActivity.class, "finish", "finish()V", 0);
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
