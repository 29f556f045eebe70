/*
 * Empty four-argument composable body: it requires non-null scope and slot, may call Q(), and
 * draws nothing; the bridge casts each argument and returns Unit for Function4 use.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import unnamed.b70;
import unnamed.ch;
import kotlin.jvm.functions.Function4;
import unnamed.w60;
import unnamed.y83;

final class ComposableSingletons$IdMethodsFlowScreensKt$3 implements Function4 {
    public static final ComposableSingletons$IdMethodsFlowScreensKt$3 INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt$3();

    public ComposableSingletons$IdMethodsFlowScreensKt$3() {
    }

    public final void invoke(y83 scope, ch slot, w60 composer, int i) {
        scope.getClass();
        slot.getClass();
        // Mask 129 keeps bits 0 and 7, and 128 needs bit 7 set and bit 0 clear. For example, i =
        // 130 passes and i = 129 fails.
        if ((i & 129) == 128) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
            }
        }
    }

    @Override // kotlin.jvm.functions.Function4
    public Object invoke(Object scope, Object slot, Object composer, Object changed) {
        invoke((y83) scope, (ch) slot, (w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
