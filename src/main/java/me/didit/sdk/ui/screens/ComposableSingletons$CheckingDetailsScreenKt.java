/*
 * Keeps one shared wrapper around the checking-details spinner lambda. It is built once when the
 * class loads and returned unchanged by the getter, so every caller receives the same object.
 */
package me.didit.sdk.ui.screens;

import unnamed.Function2;
import unnamed.z50;

public final class ComposableSingletons$CheckingDetailsScreenKt {
    public static final ComposableSingletons$CheckingDetailsScreenKt INSTANCE = new ComposableSingletons$CheckingDetailsScreenKt();
    private static Function2 lambda_1 = new z50(-522485059, ComposableSingletons$CheckingDetailsScreenKt$1.INSTANCE, false);

    public ComposableSingletons$CheckingDetailsScreenKt() {
    }

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
