/*
 * Holds one shared composable lambda, built once from SandboxScanningNoticeContent with a fixed
 * key and its tracking flag off, which SandboxScanningNotice hands to SandboxPanel_DzVHIIc as row
 * content.
 */
package me.didit.sdk.features.sandbox.ui;

import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;


public final class ComposableSingletons$SandboxBannerKt {
    public static final ComposableSingletons$SandboxBannerKt INSTANCE = new ComposableSingletons$SandboxBannerKt();

    private static Function3 lambda_1 = ComposableLambdaKt.composableLambdaInstance(536602798, false, SandboxScanningNoticeContent.INSTANCE);

    public final Function3 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
