package unnamed;

/** kotlin.text string operations under the compiled output's names. */
public final class StringOperations {
    private StringOperations() {
    }

    /** Kotlin's String.replace(old, new): every literal occurrence. */
    public static String replaceText(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }

    /** Kotlin's String.startsWith(prefix, ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
