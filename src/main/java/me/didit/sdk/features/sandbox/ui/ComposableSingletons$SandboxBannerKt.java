package me.didit.sdk.features.sandbox.ui;

import unnamed.RestartableLambda;
import unnamed.TriFunction;

public final class ComposableSingletons$SandboxBannerKt {
    public static final ComposableSingletons$SandboxBannerKt INSTANCE = new ComposableSingletons$SandboxBannerKt();

    /**
     * One shared instance, so the panel's changedInstance check never sees a new content lambda.
     */
    private static TriFunction lambda_1 = new RestartableLambda(536602798, SandboxScanningNoticeContent.INSTANCE, false);

    public final TriFunction getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
