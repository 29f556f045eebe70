package unnamed;

/** Kotlin String.startsWith(prefix, ignoreCase) under the compiled output's name. */
public final class StringSearch {
    private StringSearch() {}

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
