package unnamed;

import kotlin.enums.EnumEntries;

/** Builds the entries list of an enum from its values(), handing on to the Kotlin runtime. */
public final class EnumEntriesFactory {
    /** Arrangement.Start (children packed at the start of a row). */
    public static final androidx.compose.foundation.layout.Arrangement.Horizontal START =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart();
    public static final androidx.compose.foundation.layout.Arrangement.Horizontal start = START;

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

    /** Kotlin's listOfNotNull(element): an empty list for null, else a list of the element. */
    public static <T> java.util.List<T> listOfNotNull(T element) {
        return kotlin.collections.CollectionsKt.listOfNotNull(element);
    }

    /** The flow's value as Compose state (collectAsState with the default context). */
    public static androidx.compose.runtime.State observeAsState(kotlinx.coroutines.flow.StateFlow flow, androidx.compose.runtime.Composer composer) {
        return androidx.compose.runtime.SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    /** Arrangement.Top under the compiled output's name. */
    public static final androidx.compose.foundation.layout.Arrangement.Vertical Top =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();

    /** Arrangement.Start under the compiled output's name. */
    public static final androidx.compose.foundation.layout.Arrangement.Horizontal Start = START;

    /** Arrangement.Top / Arrangement.Center (columns). */
    public static final androidx.compose.foundation.layout.Arrangement.Vertical top =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
    public static final androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical center =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
}
