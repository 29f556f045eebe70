/*
 * Holds the one wrapped copy of SignatureFieldViewsLambda1, built once when the class loads and
 * returned unchanged by the getter.
 */
package me.didit.sdk.features.signature.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$SignatureFieldViewsKt {
    public static final ComposableSingletons$SignatureFieldViewsKt INSTANCE = new ComposableSingletons$SignatureFieldViewsKt();
    private static Function3 lambda_1;

    static {
        SignatureFieldViewsLambda1 block = SignatureFieldViewsLambda1.INSTANCE;
        // lambda_1 is assigned only in this static block, so every call to the getter returns this
        // same composable lambda instance.
        lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1989200615, false, block);
    }

    public final Function3 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
