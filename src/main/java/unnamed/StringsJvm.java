package unnamed;

/** kotlin.text (JVM) string helpers under the compiled output's name. */
public final class StringsJvm {
    private StringsJvm() {
    }

    /** Kotlin's String?.equals(other, ignoreCase = false): null-safe equality. */
    public static boolean equals(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, false);
    }

    /** Kotlin's String.replace(oldValue, newValue), case-sensitive. */
    public static String replace(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }

    /** Kotlin's CharSequence.contains(other, ignoreCase). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
