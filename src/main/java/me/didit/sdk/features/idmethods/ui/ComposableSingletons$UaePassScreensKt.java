package me.didit.sdk.features.idmethods.ui;

import unnamed.j51;
import unnamed.z50;

public final class ComposableSingletons$UaePassScreensKt {
    public static final ComposableSingletons$UaePassScreensKt INSTANCE = new ComposableSingletons$UaePassScreensKt();
    /**
     * Both wrappers are built once at class load and shared. lambda_1 wraps the running ring body
     * and lambda_2 the DANGER alert body.
     */
    private static j51 lambda_1 = new z50(-1623390733, ComposableSingletons$UaePassScreensKt$1.INSTANCE, false);
    private static j51 lambda_2 = new z50(1976589058, ComposableSingletons$UaePassScreensKt$2.INSTANCE, false);

    public final j51 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final j51 getLambda_2$sdk_core_release() {
        return lambda_2;
    }
}
