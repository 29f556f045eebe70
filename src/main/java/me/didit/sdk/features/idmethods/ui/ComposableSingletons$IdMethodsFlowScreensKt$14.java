/*
 * Composable body that shows a ProblemMark with the scan_face drawable, INFO tone and 72f, unless
 * the skip check returns first.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.ProblemTone;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$IdMethodsFlowScreensKt$14 implements Function2 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$14 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$14();

    public ComposableSingletons$IdMethodsFlowScreensKt$14() {
    }

    public final void invoke(w60 composer, int i) {
        // C() is asked only when i & 3 equals 2. For example, i = 2 qualifies, but i = 0 goes
        // straight to drawing. A true C() leads to Q() and an early return.
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        ProblemScreenKt.ProblemMark_6a0pyJM(R.drawable.didit_ic_vf_scan_face, ProblemTone.INFO, 72.0f, composer, 432, 0);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        // Casts both Object arguments and takes the int from Number.intValue().
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
