package unnamed;

/** Static string helpers of the compiled output (kotlin.text.StringsKt), under their short names. */
public final class e83 {
    private e83() {
    }

    /** CharSequence.isBlank(). */
    public static boolean O0(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** String.take(n). */
    public static String i1(int n, String text) {
        return kotlin.text.StringsKt.take(text, n);
    }
}
