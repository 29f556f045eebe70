package unnamed;

import java.util.List;

/** Array helpers of the Kotlin stdlib under the compiled output's name. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The non-null elements, in order (Array.filterNotNull()). */
    public static <T> List<T> filterNotNull(T[] elements) {
        return kotlin.collections.ArraysKt.filterNotNull(elements);
    }
}
