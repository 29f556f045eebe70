/*
 * Builds a z50 wrapper around the shared verification-OK text body once, in the static
 * initializer. The getter hands out that same Function3 object to every caller.
 */
package me.didit.sdk.features.phone.ui;

import kotlin.jvm.functions.Function3;
import unnamed.z50;

/**
 * Holds the composable lambdas of the phone verification view.
 */
public final class ComposableSingletons$PhoneVerificationViewKt {
    public static final ComposableSingletons$PhoneVerificationViewKt INSTANCE = new ComposableSingletons$PhoneVerificationViewKt();

    private static Function3 lambda_1;

    static {
        lambda_1 = new z50(
                1579249030,
                ComposableSingletons$PhoneVerificationViewKt$1.INSTANCE,
                false
        );
    }

    public final Function3 getLambda_1$sdk_core_release() { return lambda_1; }
}
