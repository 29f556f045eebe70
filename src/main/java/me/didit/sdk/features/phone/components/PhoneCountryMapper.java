package me.didit.sdk.features.phone.components;

import kotlin.jvm.functions.Function1;


/**
 * Maps a country entry of the picker list to its key.
 */
public final class PhoneCountryMapper implements Function1 {

    @Override
    public final Object invoke(Object item) {
        // Item must be a CountryEntry; anything else throws ClassCastException.
        return PhoneCountryPickerKt$PhoneCountryPicker$1.countryKey((CountryEntry) item);
    }
}
