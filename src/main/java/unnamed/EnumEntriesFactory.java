package unnamed;

import kotlin.enums.EnumEntries;

/** Builds the entries list of an enum from its values(), handing on to the Kotlin runtime. */
public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    /** Same as {@link #enumEntries}, under the name some callers use. */
    public static <E extends Enum<E>> EnumEntries<E> create(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    /** Same as {@link #enumEntries}, under the name some callers use. */
    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    /** Same as {@link #enumEntries}, under the compiled output's letter. */
    public static <E extends Enum<E>> EnumEntries<E> z(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    /** Kotlin's throwIndexOverflow(): an index counter passed Int.MAX_VALUE. */
    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** Kotlin's listOf(vararg). */
    public static <T> java.util.List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
