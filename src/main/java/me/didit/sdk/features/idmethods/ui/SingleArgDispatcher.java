/*
 * Holds no captured state, only a selector. Selector 0 sends a String argument to the bank-tile
 * initials helper, and any other selector sends an ow2 to the verified-view handler.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.jvm.functions.Function1;
import unnamed.ow2;

public final class SingleArgDispatcher implements Function1 {
    public final int selector;

    public SingleArgDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (selector) {
            case 0:
                return IdMethodsFlowScreensKt$BankTile$initials$1.invoke$dropLeadingChar((String)arg);
            default:
                return IdMethodsFlowScreensKt$ConnectIdVerifiedView$2$1$1$1$1.invoke$lambda$1((ow2)arg);
        }
    }
}
