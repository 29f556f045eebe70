/*
 * Casts its one argument to ow2 and returns applySemantics on it; any other argument type throws
 * ClassCastException.
 */
package me.didit.sdk.features.phone.ui;

import kotlin.jvm.functions.Function1;
import unnamed.ow2;

/**
 * One-argument callback used by {@code PhoneField}.
 */
public final class PhoneFieldMapper implements Function1 {

    @Override
    public final Object invoke(Object receiver) {
        return PhoneVerificationViewKt$PhoneField$1$2$5.applySemantics((ow2) receiver);
    }
}
