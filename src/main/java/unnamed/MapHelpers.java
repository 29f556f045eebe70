package unnamed;

import java.util.Map;

import kotlin.Pair;

/** kotlin.collections map helpers under the compiled output's name. */
public final class MapHelpers {
    private MapHelpers() {
    }

    /** Kotlin's mapOf(vararg pairs): a map in the pairs' order. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** Kotlin's Map.getValue(key): the value, or NoSuchElementException when the key is absent. */
    public static <K, V> V requireValue(K key, Map<K, ? extends V> map) {
        return kotlin.collections.MapsKt.getValue(map, key);
    }
}
