/*
 * Wraps the tile lambda from ComposableSingletons$InvestigatorComponentsKt$1 once, when the class
 * loads, in a composable lambda instance. The getter hands every caller that same stable object.
 */
package me.didit.sdk.features.investigator.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons$InvestigatorComponentsKt {
    public static final ComposableSingletons$InvestigatorComponentsKt INSTANCE = new ComposableSingletons$InvestigatorComponentsKt();
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(649825989, false, ComposableSingletons$InvestigatorComponentsKt$1.INSTANCE);

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
