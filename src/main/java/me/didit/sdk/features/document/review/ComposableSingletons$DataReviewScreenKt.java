package me.didit.sdk.features.document.review;

import unnamed.j51;
import unnamed.z50;

public final class ComposableSingletons$DataReviewScreenKt {
    public static final ComposableSingletons$DataReviewScreenKt INSTANCE = new ComposableSingletons$DataReviewScreenKt();

    /**
     * Kept in a static field so every caller gets this same lambda instance.
     */
    private static j51 lambda_1 = new z50(535052454, DataReviewStepHeaderLambda.INSTANCE, false);

    public ComposableSingletons$DataReviewScreenKt() {
    }

    public final j51 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
