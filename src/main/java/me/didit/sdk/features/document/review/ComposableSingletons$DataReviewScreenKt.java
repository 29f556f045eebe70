/*
 * Holds one composable lambda, created once at class load under a fixed group key, whose body is
 * DataReviewStepHeaderLambda; callers share that single instance through the getter instead of
 * building a new lambda.
 */
package me.didit.sdk.features.document.review;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$DataReviewScreenKt {
    public static final ComposableSingletons$DataReviewScreenKt INSTANCE = new ComposableSingletons$DataReviewScreenKt();

    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(535052454, false, DataReviewStepHeaderLambda.INSTANCE);

    public ComposableSingletons$DataReviewScreenKt() {
    }

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
