/*
 * Holds the shared clear-icon lambda for the country picker. It is created once in the static
 * initializer with a fixed key and tracking off, and the getter returns it.
 */
package me.didit.sdk.features.phone.components;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons$PhoneCountryPickerKt {
    public static final ComposableSingletons$PhoneCountryPickerKt INSTANCE = new ComposableSingletons$PhoneCountryPickerKt();

    private static Function2 lambda_1;

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    static {
        lambda_1 = ComposableLambdaKt.composableLambdaInstance(355914043, false, ComposableSingletons$PhoneCountryPickerKt$1.INSTANCE);
    }

}
