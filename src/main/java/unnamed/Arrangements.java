package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Arrangements under the compiled output's names. */
public final class Arrangements {
    /** A column's children packed at the top. */
    public static final Arrangement.Vertical COLUMN_ARRANGEMENT = Arrangement.INSTANCE.getTop();

    private Arrangements() {
    }
}
