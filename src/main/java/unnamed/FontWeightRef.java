package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Font weights under the compiled output's names. */
public final class FontWeightRef {
    public static final FontWeight STRONG = FontWeight.Companion.getBold();
    /** Medium weight (500). [kyb] */
    public static final FontWeight W500 = FontWeight.Companion.getW500();

    private FontWeightRef() {
    }
}
