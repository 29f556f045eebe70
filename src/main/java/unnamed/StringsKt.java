package unnamed;

/** kotlin.text.StringsKt members under the compiled output's name and arity. */
public final class StringsKt {
    private StringsKt() {
    }

    public static boolean contains(CharSequence text, char c) {
        return kotlin.text.StringsKt.contains(text, c, false);
    }

    /** The text in groups of four characters (Kotlin's chunked(4)). */
    public static java.util.ArrayList<String> toCharList(CharSequence text) {
        return new java.util.ArrayList<>(kotlin.text.StringsKt.chunked(text, 4));
    }

    public static String take(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    public static String drop(int n, String text) {
        return kotlin.text.StringsKt.drop(text, n);
    }

    public static String takeLast(int n, String text) {
        return kotlin.text.StringsKt.takeLast(text, n);
    }

    /** Kotlin's CharSequence.trim(). */
    public static CharSequence trimmed(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** Kotlin's CharSequence.toList(): the characters of the text. */
    public static java.util.List<Character> toList(CharSequence text) {
        return kotlin.text.StringsKt.toList(text);
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** Kotlin's trim(CharSequence): without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** The first n characters (Kotlin's take). */
    public static String prefix(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    /** The text without its first n characters (Kotlin's drop). */
    public static String dropPrefix(int n, String text) {
        return kotlin.text.StringsKt.drop(text, n);
    }

    /** Kotlin's String?.orEmpty(). */
    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Kotlin's String.substringAfter(delimiter): the text after the first delimiter, or all of it. */
    public static String substringAfter(String text, String delimiter) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, text);
    }

    /** Kotlin's CharSequence.contains(other, ignoreCase). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /** Kotlin's String.removePrefix(prefix). */
    public static String removePrefix(String text, CharSequence prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    /** Kotlin's String.removeSuffix(suffix). */
    public static String removeSuffix(String text, CharSequence suffix) {
        return kotlin.text.StringsKt.removeSuffix(text, suffix);
    }

    /** Kotlin's CharSequence?.isNullOrBlank(): true for null, empty or whitespace-only text (document). */
    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || kotlin.text.StringsKt.isBlank(text);
    }

    /** The language subtag of a locale id: the text before the first '-' (substringBefore). */
    public static String firstSubtag(String localeId) {
        return kotlin.text.StringsKt.substringBefore(localeId, '-', localeId);
    }
}
