/*
 * Holds the one wrapped copy of SignatureFieldViewsLambda1, built once when the class loads and
 * returned unchanged by the getter.
 */
package me.didit.sdk.features.signature.ui;

import unnamed.Function3;
import unnamed.z50;

public final class ComposableSingletons$SignatureFieldViewsKt {
    public static final ComposableSingletons$SignatureFieldViewsKt INSTANCE = new ComposableSingletons$SignatureFieldViewsKt();
    private static Function3 lambda_1;

    static {
        SignatureFieldViewsLambda1 block = SignatureFieldViewsLambda1.INSTANCE;
        // lambda_1 is assigned only in this static block, so every call to the getter returns this
        // same z50 instance.
        lambda_1 = new z50(-1989200615, block, false);
    }

    public final Function3 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
