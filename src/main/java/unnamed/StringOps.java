package unnamed;

/** kotlin.text string operations under the compiled output's name. */
public final class StringOps {
    private StringOps() {
    }

    /** Kotlin's String.startsWith(prefix, ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
