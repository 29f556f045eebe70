/*
 * Empty composable body: it draws nothing and at most calls Q() when the skip check matches; the
 * Object bridge unboxes the changed int and returns Unit.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$IdMethodsFlowScreensKt$8 implements Function2 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$8 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$8();

    public ComposableSingletons$IdMethodsFlowScreensKt$8() {
    }

    public final void invoke(w60 composer, int i) {
        // Mask 3 must give 2, for example i = 6, to reach C(); any other value falls straight
        // through to the end.
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
            }
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
