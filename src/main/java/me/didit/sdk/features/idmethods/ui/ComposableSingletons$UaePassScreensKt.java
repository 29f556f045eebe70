/*
 * Holds two composable lambdas, each built once in static init by passing a key, a body singleton
 * and false to z50. lambda_1 wraps the RunningRing body and lambda_2 the DANGER alert mark.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.jvm.functions.Function2;
import unnamed.z50;

public final class ComposableSingletons$UaePassScreensKt {
    public static final ComposableSingletons$UaePassScreensKt INSTANCE = new ComposableSingletons$UaePassScreensKt();
    private static Function2 lambda_1 = new z50(-1623390733, ComposableSingletons$UaePassScreensKt$1.INSTANCE, false);
    private static Function2 lambda_2 = new z50(1976589058, ComposableSingletons$UaePassScreensKt$2.INSTANCE, false);

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_2$sdk_core_release() {
        return lambda_2;
    }
}
