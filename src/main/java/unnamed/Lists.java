package unnamed;

import java.util.Collection;

/** kotlin.collections list helpers under the compiled output's name. */
public final class Lists {
    private Lists() {
    }

    /** Adds every element of [row] to [target] (Kotlin's addAll / flatMap step). */
    public static <T> boolean addRow(Collection<? super T> target, Iterable<? extends T> row) {
        return kotlin.collections.CollectionsKt.addAll(target, row);
    }
}
