package me.didit.sdk.features.location;

import java.text.NumberFormat;
import java.util.Locale;

import unnamed.ErrorHandlingKt;

/**
 * Formats a distance given in metres: metres below 1000 m, else kilometres; with useImperial,
 * feet below 1000 ft, else miles.
 */
public final class LocationModelsKt {

    public static final String formatDistance(double meters, boolean useImperial, Locale locale) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
        // Caps the km and mi results at one decimal. The m and ft results are already rounded to
        // whole numbers.
        numberFormat.setMaximumFractionDigits(1);
        if (useImperial) {
            // 200 m is 656.2 ft and prints as 656 ft. Miles divide the original metres, so 2000 m
            // prints as 1.2 mi.
            double feet = 3.28084d * meters;
            return feet < 1000.0d ? ErrorHandlingKt.concat(numberFormat.format(Math.round(feet)), " ft") : ErrorHandlingKt.concat(numberFormat.format(meters / 1609.344d), " mi");
        }
        // Rounding happens after the test, so 999.6 m prints as 1,000 m in an English locale, not
        // as km.
        return meters < 1000.0d ? ErrorHandlingKt.concat(numberFormat.format(Math.round(meters)), " m") : ErrorHandlingKt.concat(numberFormat.format(meters / 1000.0d), " km");
    }
}
