/*
 * Keeps a single shared wrapper around the StartKYC back-kept text lambda. It is built once when
 * the class loads and returned unchanged by its getter.
 */
package me.didit.sdk.ui.screens;

import unnamed.Function2;
import unnamed.z50;

public final class ComposableSingletons$StartKYCScreenKt {
    public static final ComposableSingletons$StartKYCScreenKt INSTANCE = new ComposableSingletons$StartKYCScreenKt();
    private static Function2 lambda_1 = new z50(912038460, ComposableSingletons$StartKYCScreenKt$1.INSTANCE, false);

    public ComposableSingletons$StartKYCScreenKt() {
    }

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
