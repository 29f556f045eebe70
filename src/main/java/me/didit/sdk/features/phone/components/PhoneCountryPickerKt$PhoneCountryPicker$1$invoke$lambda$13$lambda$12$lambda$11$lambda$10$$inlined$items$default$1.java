/*
 * Content-type function for the country list that returns null for every item, so all rows report
 * the same content type and the lazy list treats them as one kind of row.
 */
package me.didit.sdk.features.phone.components;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;


public final class PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$1 extends Lambda implements Function1 {
    /**
     * Holds no state, so a single shared instance serves every list build.
     */
    public static final PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$1 INSTANCE = new PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$1();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }

    public PhoneCountryPickerKt$PhoneCountryPicker$1$invoke$lambda$13$lambda$12$lambda$11$lambda$10$$inlined$items$default$1() {
        super(1);
    }
}
