package unnamed;

/** String comparisons of the Kotlin stdlib under the compiled output's name. */
public final class StringComparisons {
    private StringComparisons() {
    }

    /** a.equals(b, ignoreCase = true); two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return kotlin.text.StringsKt.equals(a, b, true);
    }
}
