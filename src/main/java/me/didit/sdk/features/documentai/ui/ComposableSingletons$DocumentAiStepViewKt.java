/*
 * Creates two z50 wrappers once, at class initialization, around the OK-button text singleton and
 * the error-title singleton. Their getters return those same wrappers on every call.
 */
package me.didit.sdk.features.documentai.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.z50;

public final class ComposableSingletons$DocumentAiStepViewKt {
    public static final ComposableSingletons$DocumentAiStepViewKt INSTANCE = new ComposableSingletons$DocumentAiStepViewKt();
    private static Function3 lambda_1;
    private static Function2 lambda_2;

    static {
        // The Function3 wrapper takes the TextButton body; the Function2 wrapper on the next line
        // takes the title.
        lambda_1 = new z50(-20316408, ComposableSingletons$DocumentAiStepViewKt$1.INSTANCE, false);
        lambda_2 = new z50(901008194, ComposableSingletons$DocumentAiStepViewKt$2.INSTANCE, false);
    }

    public final Function3 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_2$sdk_core_release() {
        return lambda_2;
    }
}
