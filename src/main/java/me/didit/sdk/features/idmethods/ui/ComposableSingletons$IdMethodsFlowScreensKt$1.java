/*
 * Composable body that calls RunningRing with 48f and 3f unless the skip check ends it first;
 * callers reach it as a Function2 through the static INSTANCE.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.ui.components.ProblemScreenKt;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$IdMethodsFlowScreensKt$1 implements Function2 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$1 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$1();

    public ComposableSingletons$IdMethodsFlowScreensKt$1() {
    }

    public final void invoke(w60 composer, int i) {
        // Only i & 3 == 2 consults C(), so i = 6 does and i = 7 does not. When C() is true, Q()
        // runs and the ring is not drawn.
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        ProblemScreenKt.RunningRing_i1RSzL4(48.0f, 3.0f, composer, 54);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
