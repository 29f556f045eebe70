package unnamed;

/** Collection size helpers of the compiled output (kotlin.collections). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a Collection, else 10 (Kotlin's collectionSizeOrDefault(10)). */
    public static int sizeOrDefault(Iterable<?> iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int sizeOf(Iterable<?> iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    /** Kotlin's collectionSizeOrDefault(10): the size of a Collection, else 10. */
    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    /** Initial capacity for a list built from {@code iterable}: collectionSizeOrDefault(10). */
    public static int capacityOf(Iterable<?> iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
