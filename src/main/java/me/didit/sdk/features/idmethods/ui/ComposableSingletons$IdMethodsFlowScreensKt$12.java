/*
 * Composable body that shows a ProblemMark with the search drawable and REVIEW tone, passing 0f,
 * 48 and 4, unless the skip check returns first.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.ProblemTone;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$IdMethodsFlowScreensKt$12 implements Function2 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$12 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$12();

    public ComposableSingletons$IdMethodsFlowScreensKt$12() {
    }

    public final void invoke(w60 composer, int i) {
        // i & 3 must equal 2 before C() is asked, so i = 10 qualifies and i = 11 does not. If C()
        // is true, Q() runs and the method returns.
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        ProblemScreenKt.ProblemMark_6a0pyJM(R.drawable.didit_ic_vf_search, ProblemTone.REVIEW, 0.0f, composer, 48, 4);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
