package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Font weights under the compiled output's names. */
public final class FontWeightRef {
    public static final FontWeight STRONG = FontWeight.Companion.getBold();
    /** Medium weight (500). */
    public static final FontWeight W500 = FontWeight.Companion.getW500();

    private FontWeightRef() {
    }

    /** Weight of the zoom level labels (semi-bold). */
    public static final FontWeight labelWeight = FontWeight.Companion.getSemiBold();
    /** Weight of emphasised words inside running text. */
    public static final FontWeight EMPHASIS = FontWeight.Companion.getSemiBold();

    /** The bank inputs' plain and emphasised (large amount) weights. */
    public static final FontWeight STANDARD = FontWeight.Companion.getNormal();
    public static final FontWeight EMPHASIZED = FontWeight.Companion.getSemiBold();

    /** FontWeight.Normal / Medium / SemiBold under lower-case names. */
    public static final FontWeight normal = FontWeight.Companion.getNormal();
    public static final FontWeight medium = FontWeight.Companion.getMedium();
    public static final FontWeight semiBold = FontWeight.Companion.getSemiBold();
}
