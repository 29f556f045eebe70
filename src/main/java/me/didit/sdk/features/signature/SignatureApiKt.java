/*
 * Converts server timestamps to epoch milliseconds in three steps. The regex splits the text into
 * a date-time to the second, an optional fraction and a zone. A UTC SimpleDateFormat then reads
 * the date-time, and finally the fraction's milliseconds are added and the zone offset is removed.
 */
package me.didit.sdk.features.signature;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ErrorHandlingKt;
import unnamed.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import unnamed.StringsKt;
import unnamed.StringsJvm;

public final class SignatureApiKt {
    /**
     * Group 1 is the date-time to the second, group 2 the optional fraction digits, and group 3
     * either Z or a signed offset with or without a colon. find is used, so any text around the
     * first match is ignored.
     */
    private static final Regex SERVER_TIME = new Regex("(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})");

    /** Parses a server timestamp into epoch milliseconds, or returns null when it can't be read. */
    public static final Long parseServerTime(String value) {
        MatchResult match;
        Regex regex = SERVER_TIME;
        if (value == null || (match = regex.find(value, 0)) == null) {
            return null;
        }
        String dateTime = match.getGroupValues().get(1);
        String fraction = match.getGroupValues().get(2);
        String zone = match.getGroupValues().get(3);
        // A new formatter is built on each call because SimpleDateFormat keeps mutable parse
        // state. It reads in UTC so that the offset can be applied separately below.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Object result;
        try {
            Date date = simpleDateFormat.parse(dateTime);
            result = date != null ? Long.valueOf(date.getTime()) : null;
        } catch (Throwable error) {
            result = ErrorHandlingKt.createFailure(error);
        }
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        Long millis = (Long) result;
        if (millis == null) {
            return null;
        }
        long time = millis;
        // Keeps only the first three fraction digits, truncating: .123456 adds 123 ms; a missing fraction adds 0.
        long fractionMillis = Long.parseLong(StringsKt.prefix(3, StringsKt.orEmpty(fraction) + "000"));
        boolean isUtc = Intrinsics.areEqual(zone, "Z");
        int offsetMinutes = 0;
        if (!isUtc) {
            // Strips the sign and the colon, leaving four digits. For +05:30 this gives 0530, so
            // the offset is 5*60+30 = 330 minutes, and 330*60000 = 19,800,000 ms is subtracted:
            // 10:00+05:30 becomes 04:30 UTC.
            String offsetDigits = StringsJvm.replace(StringsKt.dropPrefix(1, zone), ":", "");
            int sign = StringsJvm.contains(zone, "-", false) ? -1 : 1;
            offsetMinutes = sign * ((Integer.parseInt(StringsKt.prefix(2, offsetDigits)) * 60) + Integer.parseInt(StringsKt.dropPrefix(2, offsetDigits)));
        }
        return Long.valueOf((time + fractionMillis) - (offsetMinutes * 60000L));
    }
}
