package unnamed;

/** kotlin.text matching helpers under the compiled output's name. */
public final class StringMatches {
    private StringMatches() {
    }

    /** Kotlin's String.endsWith(suffix, ignoreCase). */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
