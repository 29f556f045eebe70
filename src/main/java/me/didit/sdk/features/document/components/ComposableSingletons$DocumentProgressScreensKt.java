package me.didit.sdk.features.document.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$DocumentProgressScreensKt {
    public static final ComposableSingletons$DocumentProgressScreensKt INSTANCE = new ComposableSingletons$DocumentProgressScreensKt();

    /**
     * Built once when the class loads and shared by every caller. lambda_1 and lambda_3 are the
     * step progress header of the reading and back screens; lambda_2 is the reading screen's extra
     * (a small running ring). ProblemScreen takes the extra as a Function3, so lambda_2 is the body
     * itself rather than a ComposableLambda wrapper.
     */
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1414725309, false,
            ComposableSingletons$DocumentProgressScreensKt$1.INSTANCE);
    private static Function3 lambda_2 = ComposableSingletons$DocumentProgressScreensKt$2.INSTANCE;
    private static Function2 lambda_3 = ComposableLambdaKt.composableLambdaInstance(1180328740, false,
            ComposableSingletons$DocumentProgressScreensKt$1.INSTANCE);

    public ComposableSingletons$DocumentProgressScreensKt() {
    }

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function3 getLambda_2$sdk_core_release() {
        return lambda_2;
    }

    public final Function2 getLambda_3$sdk_core_release() {
        return lambda_3;
    }
}
