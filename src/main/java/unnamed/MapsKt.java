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

    /** Kotlin's buildMap: a new builder map (kotlin.collections.builders.MapBuilder). */
    public static kotlin.collections.builders.MapBuilder createMapBuilder() {
        return (kotlin.collections.builders.MapBuilder) kotlin.collections.MapsKt.createMapBuilder();
    }

    /** Kotlin's buildMap: the finished, read-only map of a builder. */
    public static Map build(Map builder) {
        return kotlin.collections.MapsKt.build(builder);
    }

    /** Kotlin's mapOf(vararg pairs). */
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** Kotlin's Iterable<Pair>.toMap(). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static java.util.Map toMap(Iterable pairs) {
        return kotlin.collections.MapsKt.toMap((Iterable<kotlin.Pair<Object, Object>>) pairs);
    }

    /** map[key] (null when absent). */
    public static <K, V> V lookup(K key, Map<K, ? extends V> map) {
        return map.get(key);
    }
}
