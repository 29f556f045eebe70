package me.didit.sdk.models;

import java.text.Normalizer;
import java.util.regex.Pattern;

/** Removes diacritics from a string: NFD decomposition, then combining marks are stripped. */
public final class CountryKt {
    public static final String withoutDiacritics(String str) {
        // Example: "é" decomposes to "e" plus a combining acute accent, so the result is "e".
        String n = Normalizer.normalize(str, Normalizer.Form.NFD);
        Pattern p = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String replaceAll = p.matcher(n).replaceAll("");
        return replaceAll;
    }
}
