package unnamed;

import java.util.Map;

import kotlin.Pair;

/** Kotlin's mapOf(vararg pairs) under the compiled output's name. */
public final class MapUtils {
    private MapUtils() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }
    /** Kotlin's Map.getValue(key): throws when the key is missing. */
    public static <K, V> V getValue(K key, Map<K, ? extends V> map) {
        return kotlin.collections.MapsKt.getValue(map, key);
    }
}
