package me.didit.sdk.features.documentai.ui;

import unnamed.j51;
import unnamed.z50;

public final class ComposableSingletons$DocumentAiScreensKt {
    public static final ComposableSingletons$DocumentAiScreensKt INSTANCE = new ComposableSingletons$DocumentAiScreensKt();
    private static j51 lambda_1;

    static {
        // Built once when the class loads, so every getter call returns this same instance.
        lambda_1 = new z50(-1067649808, ComposableSingletons$DocumentAiScreensKt$1.INSTANCE, false);
    }

    public final j51 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
