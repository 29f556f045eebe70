/*
 * Creates the two composable lambda instances for the change-country and see-accepted labels once,
 * in the static initializer, via composableLambdaInstance. The getters return those same objects
 * on every call.
 */
package me.didit.sdk.features.poa.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

/**
 * Holds the composable lambdas of the proof-of-address screens.
 */
public final class ComposableSingletons$PoaScreensKt {
    public static final ComposableSingletons$PoaScreensKt INSTANCE = new ComposableSingletons$PoaScreensKt();

    private static Function3 lambda_1;

    private static Function3 lambda_2;

    static {
        // Each instance is built with its own fixed key and tracked set to false.
        lambda_1 = ComposableLambdaKt.composableLambdaInstance(-171312973, false, ComposableSingletons$PoaScreensKt$1.INSTANCE);
        lambda_2 = ComposableLambdaKt.composableLambdaInstance(-509838776, false, ComposableSingletons$PoaScreensKt$2.INSTANCE);
    }

    public final Function3 getLambda_1$sdk_core_release() { return lambda_1; }
    public final Function3 getLambda_2$sdk_core_release() { return lambda_2; }
}
