package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Arrangements under the compiled output's names. */
public final class Arrangements {
    /** A column's children packed at the top. */
    public static final Arrangement.Vertical COLUMN_ARRANGEMENT = Arrangement.INSTANCE.getTop();

    private Arrangements() {
    }

    /** Arrangement.Top. */
    public static final Arrangement.Vertical TOP = Arrangement.INSTANCE.getTop();

    /** Index overflow of an indexed loop (CollectionsKt.throwIndexOverflow). */
    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** Arrangement.Start. */
    public static final Arrangement.Horizontal START = Arrangement.INSTANCE.getStart();

    /** Arrangement.Start / Arrangement.Top under lower-case names. */
    public static final Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
    public static final Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
}
