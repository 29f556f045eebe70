package me.didit.sdk.features.phone.components;

import unnamed.ComposableLambda;
import unnamed.Function2;

public final class ComposableSingletons$PhoneCountryPickerKt {
    public static final ComposableSingletons$PhoneCountryPickerKt INSTANCE = new ComposableSingletons$PhoneCountryPickerKt();

    private static Function2 lambda_1;

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    static {
        // Built once when the class loads. Every caller therefore passes the same lambda object,
        // and identity-based change checks stay equal.
        lambda_1 = new ComposableLambda(355914043, ComposableSingletons$PhoneCountryPickerKt$1.INSTANCE, false);
    }

}
