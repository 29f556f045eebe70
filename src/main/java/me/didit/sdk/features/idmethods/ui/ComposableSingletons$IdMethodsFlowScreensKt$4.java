/*
 * Empty four-argument composable body taking a bh marker: getClass() on scope and marker throws
 * NullPointerException for null, after which the body at most calls Q() and draws nothing.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import unnamed.b70;
import unnamed.bh;
import kotlin.jvm.functions.Function4;
import unnamed.w60;
import unnamed.y83;

final class ComposableSingletons$IdMethodsFlowScreensKt$4 implements Function4 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$4 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$4();

    public ComposableSingletons$IdMethodsFlowScreensKt$4() {
    }

    public final void invoke(y83 scope, bh marker, w60 composer, int i) {
        scope.getClass();
        marker.getClass();
        // Mask 129 checks bits 0 and 7, and only the value 128 consults C(). For example, i = 128
        // does while i = 1 does not.
        if ((i & 129) == 128) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
            }
        }
    }

    @Override // kotlin.jvm.functions.Function4
    public Object invoke(Object scope, Object marker, Object composer, Object changed) {
        invoke((y83) scope, (bh) marker, (w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
