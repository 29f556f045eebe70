/*
 * Holds two composable lambdas for the investigator screens, the spinner and the unavailable
 * alert, each wrapped once when the class loads. The getters return those same instances, so
 * callers always receive identical objects.
 */
package me.didit.sdk.features.investigator.ui;

import unnamed.Function3;
import unnamed.ComposableLambda;

public final class ComposableSingletons$InvestigatorScreensKt {
    public static final ComposableSingletons$InvestigatorScreensKt INSTANCE = new ComposableSingletons$InvestigatorScreensKt();
    /**
     * The third argument, false, is passed the same way to both wrappers.
     */
    private static Function3 lambda_1 = new ComposableLambda(-1982603851, ComposableSingletons$InvestigatorScreensKt$1.INSTANCE, false);
    private static Function3 lambda_2 = new ComposableLambda(2035901356, ComposableSingletons$InvestigatorScreensKt$2.INSTANCE, false);

    public final Function3 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function3 getLambda_2$sdk_core_release() {
        return lambda_2;
    }
}
