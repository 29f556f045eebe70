/*
 * Formatting helpers for bank-link display. Blank customer names become null. Date strings are
 * parsed strictly from their first ten characters as yyyy-MM-dd in UTC, then formatted as a long
 * localized date. Formatting uses the same UTC zone as parsing, so the calendar day does not shift
 * with the device zone. Arabic locales are switched to Latin digits first.
 */
package me.didit.sdk.features.bank.link;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ErrorHandlingKt;
import unnamed.Intrinsics;
import unnamed.TextFunctions;

public final class BankLinkFormatsKt {
    @Nullable
    public static final String bankLinkCustomerName(@Nullable String str) {
        return (str == null || TextFunctions.isBlank(str)) ? null : str;
    }

    @Nullable
    public static final String formatBankLinkDate(@Nullable String str, @NotNull Locale locale) {
        Date date = parseBankLinkDate(str);
        if (date == null) {
            return null;
        }
        // Style 1 is DateFormat.LONG. The UTC zone matches the parser, so the parsed midnight
        // prints as the same day.
        DateFormat dateInstance = DateFormat.getDateInstance(1, withWesternDigits(locale));
        dateInstance.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateInstance.format(date);
    }

    @Nullable
    public static final Date parseBankLinkDate(@Nullable String str) {
        Object result;
        Object date = null;
        // A string shorter than ten characters cannot hold a full yyyy-MM-dd date, so null is
        // returned without parsing.
        if (str == null || str.length() < 10) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        simpleDateFormat.setLenient(false);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Only the ten-character date prefix is parsed, so a value with a time part after it
            // still yields its day.
            result = simpleDateFormat.parse(TextFunctions.take(10, str));
        } catch (Throwable th) {
            result = ErrorHandlingKt.createFailure(th);
        }
        // A parse exception becomes a failure value, and the method then returns null instead of
        // throwing.
        if (!(result instanceof Result.Failure)) {
            date = result;
        }
        return (Date) date;
    }

    // Arabic locales without an explicit numbering system get Latin digits.
    @NotNull
    public static final Locale withWesternDigits(@NotNull Locale locale) {
        // A locale that already names a numbering system is kept as is; only an ar locale without
        // the nu keyword is changed.
        if (Intrinsics.areEqual(locale.getLanguage(), "ar") && locale.getUnicodeLocaleType("nu") == null) {
            Locale westernLocale = new Locale.Builder().setLocale(locale).setUnicodeLocaleKeyword("nu", "latn").build();
            return westernLocale;
        }
        return locale;
    }
}
