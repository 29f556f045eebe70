package unnamed;

/** kotlin.text string checks under the compiled output's name. */
public final class StringChecks {
    private StringChecks() {
    }

    /** Kotlin's CharSequence.isBlank(). */
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** Kotlin's String.equals(other, ignoreCase = true). */
    public static boolean matches(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }
}
