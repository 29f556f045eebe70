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
}
