/*
 * Composable body that calls RunningRing with 28f and 2.5f, smaller values than the 48f and 3f
 * ring bodies, unless the skip check returns first.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.ui.components.ProblemScreenKt;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$IdMethodsFlowScreensKt$5 implements Function2 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$5 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$5();

    public ComposableSingletons$IdMethodsFlowScreensKt$5() {
    }

    public final void invoke(w60 composer, int i) {
        // Only i & 3 == 2 consults C(), for example i = 6. When C() is true, Q() runs and
        // RunningRing is not called on that pass.
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        ProblemScreenKt.RunningRing_i1RSzL4(28.0f, 2.5f, composer, 54);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
