package unnamed;

import androidx.compose.ui.Alignment;

/** Alignment.Companion's alignments as static fields. */
public final class Alignments {
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
    public static final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final Alignment center = Alignment.Companion.getCenter();
    public static final Alignment topStart = Alignment.Companion.getTopStart();
    public static final Alignment bottomEnd = Alignment.Companion.getBottomEnd();

    /** A column's children at the start. */
    public static final Alignment.Horizontal COLUMN_ALIGNMENT = Alignment.Companion.getStart();
    /** A row's children on its top line. */
    public static final Alignment.Vertical ROW_ALIGNMENT = Alignment.Companion.getTop();

    private Alignments() {
    }
}
