package unnamed;

/** kotlin.text string functions under the compiled output's names and argument order. */
public final class TextFunctions {
    private TextFunctions() {
    }

    /** Kotlin's CharSequence.isBlank(). */
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** Kotlin's String.take(n). */
    public static String take(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }

    /** Kotlin's CharSequence.trim(). */
    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
