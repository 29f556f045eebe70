package unnamed;

import androidx.compose.foundation.layout.Arrangement;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** gg1: enum entries, list building and the Arrangement constants the compiled output reads. */
public final class gg1 {
    private gg1() {
    }

    /** Arrangement.Top. */
    public static final Arrangement.Vertical N = Arrangement.INSTANCE.getTop();
    /** Arrangement.Start. */
    public static final Arrangement.Horizontal M = Arrangement.INSTANCE.getStart();

    /** The entries list of an enum, built from its values(). */
    public static <E extends Enum<E>> EnumEntries<E> z(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    /** listOf(elements). */
    @SafeVarargs
    public static <T> List<T> K(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** Arrangement.Start (row). */
    public static final Arrangement.Horizontal L = Arrangement.INSTANCE.getStart();
}
