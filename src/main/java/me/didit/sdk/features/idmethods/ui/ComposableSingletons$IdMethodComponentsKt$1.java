package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import unnamed.b70;
import unnamed.j51;
import unnamed.w60;

final class ComposableSingletons$IdMethodComponentsKt$1 implements j51 {
    public static final ComposableSingletons$IdMethodComponentsKt$1 INSTANCE = new ComposableSingletons$IdMethodComponentsKt$1();

    public ComposableSingletons$IdMethodComponentsKt$1() {
    }

    /**
     * Produces no output on either path. When the low two bits of i equal 2 (e.g. i = 2 or 6) and
     * C() holds, Q() runs; otherwise it just returns.
     */
    public final void invoke(w60 composer, int i) {
        if ((i & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
    }

    @Override // unnamed.j51
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
