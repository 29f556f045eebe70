/*
 * Pairs a required country code with an optional change callback, which MethodCountryRow turns
 * into an issued-in card.
 */
package me.didit.sdk.features.idmethods.ui;

import unnamed.Callback2;

public final class IdMethodCountryRow {
    public static final int $stable = 0;
    private final String countryCode;
    private final Callback2 onChangeCountry;

    /**
     * countryCode must be non-null, since getClass throws otherwise. onChangeCountry may be null.
     */
    public IdMethodCountryRow(String countryCode, Callback2 onChangeCountry) {
        countryCode.getClass();
        this.countryCode = countryCode;
        this.onChangeCountry = onChangeCountry;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final Callback2 getOnChangeCountry() {
        return this.onChangeCountry;
    }
}
