package unnamed;

import java.util.Comparator;
import java.util.List;

/** kotlin.collections operations under the compiled output's name. */
public final class CollectionOperations {
    private CollectionOperations() {
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }

    /** The smallest of doubles (Kotlin's Iterable<Double>.min()); throws on an empty collection. */
    public static double min(Iterable<Double> values) {
        return kotlin.collections.CollectionsKt.minOrThrow(values);
    }

    /** The largest of doubles (Kotlin's Iterable<Double>.max()); throws on an empty collection. */
    public static double max(Iterable<Double> values) {
        return kotlin.collections.CollectionsKt.maxOrThrow(values);
    }

    public static <T> T first(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    /** Kotlin's joinToString(separator, prefix, postfix) with the defaults the mask leaves (limit -1, "..."). */
    public static String joinString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items, (mask & 1) != 0 || separator == null ? ", " : separator,
                (mask & 2) != 0 || prefix == null ? "" : prefix, (mask & 4) != 0 || postfix == null ? "" : postfix,
                -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** Kotlin's Collection.plus(Iterable): the first items followed by the second. */
    public static java.util.ArrayList zipWith(java.util.Collection<?> first, Iterable<?> second) {
        java.util.ArrayList result = new java.util.ArrayList(first);
        for (Object item : second) {
            result.add(item);
        }
        return result;
    }

    /** Kotlin's Collection.plus(element). */
    public static java.util.ArrayList plusItems(java.util.Collection<?> items, Object element) {
        java.util.ArrayList result = new java.util.ArrayList(items);
        result.add(element);
        return result;
    }

    /** Kotlin's List.firstOrNull(). */
    public static <T> T firstElement(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    /** Kotlin's Iterable.toList(). */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    /** Kotlin's Collection.toMutableList(). */
    public static <T> List<T> toMutableList(java.util.Collection<? extends T> items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    /** Kotlin's Iterable<Int>.sum(). */
    public static int sum(Iterable<Integer> values) {
        return kotlin.collections.CollectionsKt.sumOfInt(values);
    }

    /** Kotlin's Iterable.contains(element). */
    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        return kotlin.collections.CollectionsKt.contains(items, element);
    }

    /** Kotlin's Iterable.toSet(). */
    public static <T> java.util.Set<T> toSet(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toSet(items);
    }

    /** Kotlin's joinToString(separator, prefix, postfix, ..., transform) with the defaults the mask leaves. */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return joinString(items, separator, prefix, postfix, transform, mask);
    }

    /** Kotlin's Iterable.distinct(). */
    public static <T> java.util.List<T> distinct(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.distinct(items);
    }

    /** Kotlin's List.dropLast(n). */
    public static <T> List<T> dropLast(int n, List<? extends T> list) {
        return kotlin.collections.CollectionsKt.dropLast(list, n);
    }

    /** Kotlin's List.last(); throws on an empty list. */
    public static <T> T last(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    /** Kotlin's listOfNotNull(element): an empty list for null, else a one-item list (document). */
    @SuppressWarnings("rawtypes")
    public static java.util.List listOfNotNull(Object element) {
        return kotlin.collections.CollectionsKt.listOfNotNull(element);
    }

    /** Kotlin's listOf(vararg elements) (document). */
    @SuppressWarnings("rawtypes")
    public static java.util.List listOfAll(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** Kotlin's count() overflow failure (document). */
    public static void throwCountOverflow() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
    }

    /** Kotlin's listOf(element): an immutable one-item list (document). */
    @SuppressWarnings("rawtypes")
    public static java.util.List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
    /** Kotlin's Iterable.single(): the only element, or an exception. */
    public static <T> T single(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.single(items);
    }
    /** Kotlin's Collection.plus(Iterable): the first items followed by the second. */
    public static java.util.ArrayList plus(java.util.Collection<?> first, Iterable<?> second) {
        return zipWith(first, second);
    }

    /** The first element, or null when there is none. */
    public static <T> T firstOrNull(java.util.List<? extends T> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    /** Kotlin's List.lastOrNull(). */
    public static <T> T lastOrNull(java.util.List<? extends T> items) {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
