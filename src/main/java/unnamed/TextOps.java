package unnamed;

/** CharSequence helpers of the Kotlin stdlib under the compiled output's name. */
public final class TextOps {
    private TextOps() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** text.take(n). */
    public static String take(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }
}
