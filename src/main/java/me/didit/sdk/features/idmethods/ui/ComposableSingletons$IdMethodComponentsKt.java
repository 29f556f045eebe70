package me.didit.sdk.features.idmethods.ui;

import unnamed.j51;
import unnamed.z50;

public final class ComposableSingletons$IdMethodComponentsKt {
    public static final ComposableSingletons$IdMethodComponentsKt INSTANCE = new ComposableSingletons$IdMethodComponentsKt();
    /**
     * Created once at class load. Every getter call returns this same shared wrapper.
     */
    private static j51 lambda_1 = new z50(-509167570, ComposableSingletons$IdMethodComponentsKt$1.INSTANCE, false);

    public final j51 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
