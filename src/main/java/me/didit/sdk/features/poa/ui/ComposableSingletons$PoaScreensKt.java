package me.didit.sdk.features.poa.ui;

import unnamed.k51;
import unnamed.z50;

/**
 * Holds the composable lambdas of the proof-of-address screens.
 */
public final class ComposableSingletons$PoaScreensKt {
    public static final ComposableSingletons$PoaScreensKt INSTANCE = new ComposableSingletons$PoaScreensKt();

    private static k51 lambda_1;

    private static k51 lambda_2;

    static {
        // Both lambdas are built once in the static initializer, so each getter always returns the
        // same instance.
        lambda_1 = new z50(-171312973, ComposableSingletons$PoaScreensKt$1.INSTANCE, false);
        lambda_2 = new z50(-509838776, ComposableSingletons$PoaScreensKt$2.INSTANCE, false);
    }

    public final k51 getLambda_1$sdk_core_release() { return lambda_1; }
    public final k51 getLambda_2$sdk_core_release() { return lambda_2; }
}
