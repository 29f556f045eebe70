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
}
