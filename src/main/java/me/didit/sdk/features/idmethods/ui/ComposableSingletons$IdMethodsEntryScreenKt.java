/*
 * Builds one composable lambda in static init around the body that draws a WalletMark from a
 * ChooseWallet's id and name, and its getter returns that same Function3 each time.
 */
package me.didit.sdk.features.idmethods.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$IdMethodsEntryScreenKt {
    public static final ComposableSingletons$IdMethodsEntryScreenKt INSTANCE = new ComposableSingletons$IdMethodsEntryScreenKt();
    private static Function3 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-202067127, false, ComposableSingletons$IdMethodsEntryScreenKt$1.INSTANCE);

    public final Function3 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
