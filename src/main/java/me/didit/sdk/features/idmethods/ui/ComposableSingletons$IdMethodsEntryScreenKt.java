package me.didit.sdk.features.idmethods.ui;

import unnamed.k51;
import unnamed.z50;

public final class ComposableSingletons$IdMethodsEntryScreenKt {
    public static final ComposableSingletons$IdMethodsEntryScreenKt INSTANCE = new ComposableSingletons$IdMethodsEntryScreenKt();
    /**
     * Built once at class load. All getter calls share this single wrapper.
     */
    private static k51 lambda_1 = new z50(-202067127, ComposableSingletons$IdMethodsEntryScreenKt$1.INSTANCE, false);

    public final k51 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
