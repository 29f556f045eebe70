package unnamed;

/** Kotlin's String?.equals(other, ignoreCase = true) under the compiled output's name. */
public final class TextComparison {
    private TextComparison() {
    }

    public static boolean sameText(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }
}
