package unnamed;

import java.util.Map;

import kotlin.Pair;

/** kotlin.collections.MapsKt members under the compiled output's names and argument order. */
public final class MapsKt {
    private MapsKt() {
    }

    /** Kotlin's mapOf(vararg pairs). */
    public static <K, V> Map<K, V> mapOfPairs(Pair<? extends K, ? extends V>[] pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** Kotlin's Map.getValue(key): throws when the key is missing. */
    public static <K, V> V getValue(K key, Map<K, ? extends V> map) {
        return kotlin.collections.MapsKt.getValue(map, key);
    }

    /** Kotlin's mapCapacity(expectedSize): the HashMap capacity that holds that many entries. */
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
