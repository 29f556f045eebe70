/*
 * Holds the five fixed composable pieces of the StartAccess screen: one spinner and four neutral
 * marks. Each piece is wrapped once in the static initializer and returned unchanged by the getter
 * with the same number. Because the wrappers are created once per class load, callers share them
 * instead of building new lambdas on each recomposition.
 */
package me.didit.sdk.ui.screens;

import unnamed.Function2;
import unnamed.z50;

public final class ComposableSingletons$StartAccessScreenKt {
    public static final ComposableSingletons$StartAccessScreenKt INSTANCE = new ComposableSingletons$StartAccessScreenKt();
    /**
     * Each field number matches its singleton class: lambda_1 wraps $1, the spinner, lambda_2
     * wraps $2, the rotate mark, and so on up to lambda_5, which wraps $5, the timer mark.
     */
    private static Function2 lambda_1 = new z50(568797401, ComposableSingletons$StartAccessScreenKt$1.INSTANCE, false);
    private static Function2 lambda_2 = new z50(-1764770054, ComposableSingletons$StartAccessScreenKt$2.INSTANCE, false);
    private static Function2 lambda_3 = new z50(-1134849053, ComposableSingletons$StartAccessScreenKt$3.INSTANCE, false);
    private static Function2 lambda_4 = new z50(-1267172798, ComposableSingletons$StartAccessScreenKt$4.INSTANCE, false);
    private static Function2 lambda_5 = new z50(1725547041, ComposableSingletons$StartAccessScreenKt$5.INSTANCE, false);

    public ComposableSingletons$StartAccessScreenKt() {
    }

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_2$sdk_core_release() {
        return lambda_2;
    }

    public final Function2 getLambda_3$sdk_core_release() {
        return lambda_3;
    }

    public final Function2 getLambda_4$sdk_core_release() {
        return lambda_4;
    }

    public final Function2 getLambda_5$sdk_core_release() {
        return lambda_5;
    }
}
