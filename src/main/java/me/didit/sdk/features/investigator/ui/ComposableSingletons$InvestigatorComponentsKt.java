package me.didit.sdk.features.investigator.ui;

import unnamed.Function2;
import unnamed.ComposableLambda;

public final class ComposableSingletons$InvestigatorComponentsKt {
    public static final ComposableSingletons$InvestigatorComponentsKt INSTANCE = new ComposableSingletons$InvestigatorComponentsKt();
    /**
     * Created once at class load, so every composition reuses the same lambda instance under its
     * fixed key.
     */
    private static Function2 lambda_1 = new ComposableLambda(649825989, ComposableSingletons$InvestigatorComponentsKt$1.INSTANCE, false);

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
