/*
 * Holds a single composable lambda, created once in the static initializer by wrapping the
 * DocumentAiScreensKt$1 singleton, so every caller of the getter receives the same instance.
 */
package me.didit.sdk.features.documentai.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$DocumentAiScreensKt {
    public static final ComposableSingletons$DocumentAiScreensKt INSTANCE = new ComposableSingletons$DocumentAiScreensKt();
    private static Function2 lambda_1;

    static {
        lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1067649808, false, ComposableSingletons$DocumentAiScreensKt$1.INSTANCE);
    }

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
