/*
 * Composable body that calls FlowSpinner with 56f, 3f, two 0L longs, 54 and 12, unless the skip
 * check returns first; callers reach it as a Function2 singleton.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.ui.components.FlowShellKt;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$IdMethodsFlowScreensKt$7 implements Function2 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$7 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$7();

    public ComposableSingletons$IdMethodsFlowScreensKt$7() {
    }

    public final void invoke(w60 composer, int i) {
        // i & 3 must equal 2, for example i = 6, before C() is asked. If C() returns true, Q()
        // runs and no spinner is drawn.
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        FlowShellKt.FlowSpinner_JH7Rf_E(56.0f, 3.0f, 0L, 0L, composer, 54, 12);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
