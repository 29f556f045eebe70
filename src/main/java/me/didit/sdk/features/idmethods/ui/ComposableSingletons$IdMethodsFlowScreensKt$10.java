/*
 * Composable body that shows a ProblemMark with the wallet drawable and REVIEW tone, passing 0f
 * with trailing ints 48 and 4, unless the skip check returns first.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.ProblemTone;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$IdMethodsFlowScreensKt$10 implements Function2 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$10 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$10();

    public ComposableSingletons$IdMethodsFlowScreensKt$10() {
    }

    public final void invoke(w60 composer, int i) {
        // C() is consulted only when bit 1 is set and bit 0 is clear, as with i = 2. If C() then
        // returns true, Q() runs and no mark is drawn.
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        ProblemScreenKt.ProblemMark_6a0pyJM(R.drawable.didit_ic_vf_wallet, ProblemTone.REVIEW, 0.0f, composer, 48, 4);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
