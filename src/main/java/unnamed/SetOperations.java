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
}
