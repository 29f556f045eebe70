package unnamed;

/** Kotlin's comparison helpers. */
public final class Comparisons {
    private Comparisons() {
    }

    /** compareValues(a, b): nulls first, else natural order. */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
