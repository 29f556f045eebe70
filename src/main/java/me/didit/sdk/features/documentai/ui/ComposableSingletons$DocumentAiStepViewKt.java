package me.didit.sdk.features.documentai.ui;

import unnamed.j51;
import unnamed.k51;
import unnamed.z50;

public final class ComposableSingletons$DocumentAiStepViewKt {
    public static final ComposableSingletons$DocumentAiStepViewKt INSTANCE = new ComposableSingletons$DocumentAiStepViewKt();
    private static k51 lambda_1;
    private static j51 lambda_2;

    static {
        // Both wrappers are created once at class load, each with its own fixed key; the getters
        // never build new ones.
        lambda_1 = new z50(-20316408, ComposableSingletons$DocumentAiStepViewKt$1.INSTANCE, false);
        lambda_2 = new z50(901008194, ComposableSingletons$DocumentAiStepViewKt$2.INSTANCE, false);
    }

    public final k51 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final j51 getLambda_2$sdk_core_release() {
        return lambda_2;
    }
}
