/*
 * Captures a text and a bz1 so a String callback from the wallet view can reach its handler. The
 * constructor takes the bz1 first, while invoke passes text, state and the cast input in that
 * order.
 */
package me.didit.sdk.features.idmethods.ui;

import unnamed.bz1;
import kotlin.jvm.functions.Function1;

public final class WalletDirectLambda implements Function1 {
    public final String text;
    public final bz1 state;

    public WalletDirectLambda(bz1 state, String text) {
        this.text = text;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        bz1 state = this.state;
        String input = (String) value;
        return IdMethodsFlowScreensKt$WalletDirectView$2.invoke$lambda$28$lambda$8$lambda$3(text, state, input);
    }
}
