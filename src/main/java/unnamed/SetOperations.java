package unnamed;

import java.util.Set;

/** kotlin.collections.SetsKt members under the compiled output's names. */
public final class SetOperations {
    private SetOperations() {
    }

    /** Kotlin's setOf(vararg elements). */
    public static <T> Set<T> setOfValues(T[] elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }

    /** Kotlin's setOf(vararg) (face helper). */
    public static <T> Set<T> setOf(T[] elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }

    /** Kotlin's Array.toSet() (face helper). */
    public static <T> Set<T> toSet(T[] elements) {
        return kotlin.collections.ArraysKt.toSet(elements);
    }
}
