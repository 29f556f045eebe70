/*
 * Builds one composable lambda in static init by passing the empty body singleton and false to
 * composableLambdaInstance, and its getter returns that same Function2 on each call.
 */
package me.didit.sdk.features.idmethods.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$IdMethodComponentsKt {
    public static final ComposableSingletons$IdMethodComponentsKt INSTANCE = new ComposableSingletons$IdMethodComponentsKt();
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-509167570, false, ComposableSingletons$IdMethodComponentsKt$1.INSTANCE);

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }
}
