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

    /** Kotlin's Set.plus(Iterable): a new set with the elements added. */
    public static <T> java.util.Set<T> plus(java.util.Set<? extends T> set, Iterable<? extends T> elements) {
        return kotlin.collections.SetsKt.plus(set, elements);
    }

    /** Kotlin's Set.minus(Iterable): a new set without the elements. */
    public static <T> java.util.Set<T> minus(java.util.Set<? extends T> set, Iterable<? extends T> elements) {
        return kotlin.collections.SetsKt.minus(set, elements);
    }
}
