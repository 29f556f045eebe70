/*
 * Wraps one bz1 and a selector so a single Function1 class can serve two callbacks. Selector 0
 * casts the argument to Exception and passes it to the selfie-screen handler. Any other selector
 * casts it to String for the wallet-view handler.
 */
package me.didit.sdk.features.idmethods.ui;

import unnamed.bz1;
import kotlin.jvm.functions.Function1;

public final class CaptureStateHandler implements Function1 {
    public final int selector;
    public final bz1 state;

    public CaptureStateHandler(bz1 state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        bz1 state = this.state;
        // A mismatched argument type fails with ClassCastException at the cast, before the handler
        // runs.
        switch (selector) {
            case 0:
                return IdLookupSelfieScreensKt$IdLookupSelfieScreen$4$2.invoke$lambda$6$lambda$5(state, ((Exception)value));
            default:
                return IdMethodsFlowScreensKt$WalletDirectView$2$8.invoke$lambda$30$lambda$10$lambda$9(state, ((String)value));
        }
    }
}
