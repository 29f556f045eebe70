package unnamed;

import java.util.List;

/** List factories under the compiled output's name. */
public final class ListFactory {
    private ListFactory() {
    }

    /** Kotlin's listOf(element): an immutable one-element list. */
    public static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** Kotlin's listOf(vararg elements): an immutable list of the array's elements. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
