package unnamed;

import androidx.compose.ui.Alignment;

/** Alignment constants under the compiled output's names (each is a real Alignment). */
public final class AlignmentConstants {
    /** Where the sandbox strip sits in a box: along the top edge. */
    public static final Alignment OVERLAY_ALIGNMENT = Alignment.Companion.getTopCenter();
    /** Rows of the sandbox panel: children on the top line (the icon is nudged 1 dp down to the text). */
    public static final Alignment.Vertical PANEL_ALIGNMENT = Alignment.Companion.getTop();
    /** Alignment of a spaced arrangement's leftover space: at the start. */
    public static final Alignment.Horizontal SPACING_ALIGNMENT = Alignment.Companion.getStart();
    /** The sandbox strip's icon and text: centred on one line. */
    public static final Alignment.Vertical STRIP_ROW_ALIGNMENT = Alignment.Companion.getCenterVertically();

    /** Row children centred vertically. */
    public static final Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();

    /** Row children on the top line. */
    public static final Alignment.Vertical TOP = Alignment.Companion.getTop();
    /** Column children at the start. */
    public static final Alignment.Horizontal START = Alignment.Companion.getStart();
    /** Row children centred vertically. */
    public static final Alignment.Vertical CENTER_VERTICALLY = Alignment.Companion.getCenterVertically();


    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();

    /** Box content centred. */
    public static final Alignment CENTER = Alignment.Companion.getCenter();
    /** Box content at the top start. */
    public static final Alignment TOP_START = Alignment.Companion.getTopStart();

    private AlignmentConstants() {
    }

    /** Centre of a box. */
    public static final Alignment center = Alignment.Companion.getCenter();
    /** Top start of a box. */
    public static final Alignment topStart = Alignment.Companion.getTopStart();

    public static final Alignment centerStart = Alignment.Companion.getCenterStart();

    public static final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();

    /** The official wallet button's artwork centred in its touch box. */
    public static final Alignment boxAlignment = Alignment.Companion.getCenter();

    /** Bottom start of a box (the passport's machine-readable lines on an example card). */
    public static final Alignment BOTTOM_START = Alignment.Companion.getBottomStart();

    /** Centre end of a box. */
    public static final Alignment CENTER_END = Alignment.Companion.getCenterEnd();

    /** Centre horizontally (a column's children). */
    public static final Alignment.Horizontal CENTER_HORIZONTALLY = Alignment.Companion.getCenterHorizontally();

    /** Alignment names of the compiled output (questionnaire dropdown). */
    public static final Alignment.Horizontal CenterHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical CenterVertically = Alignment.Companion.getCenterVertically();
    public static final Alignment TopStart = Alignment.Companion.getTopStart();

    /** Alignment.BottomCenter. */
    public static final Alignment bottomCenter = Alignment.Companion.getBottomCenter();

    /** Row children on the top line. */
    public static final Alignment.Vertical top = Alignment.Companion.getTop();
}
