/*
 * Composable body that calls RunningRing with 48f and 3f unless the skip check returns first; the
 * Object bridge unboxes the changed int and returns Unit for Function2 use.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import me.didit.sdk.ui.components.ProblemScreenKt;

import unnamed.b70;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$UaePassScreensKt$1 implements Function2 {
    public static final ComposableSingletons$UaePassScreensKt$1 INSTANCE = new ComposableSingletons$UaePassScreensKt$1();

    public ComposableSingletons$UaePassScreensKt$1() {
    }

    public final void invoke(w60 composer, int i) {
        // C() is asked only when bit 1 is set and bit 0 is clear, as in i = 2. A true result means
        // Q() runs and no ring is drawn.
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
