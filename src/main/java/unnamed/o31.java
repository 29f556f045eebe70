package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** FontWeight constants under the compiled output's letters: P regular, Q medium, R semibold, S bold. */
public final class o31 {
    private o31() {
    }

    public static final FontWeight P = FontWeight.Companion.getNormal();
    public static final FontWeight Q = FontWeight.Companion.getMedium();
    public static final FontWeight R = FontWeight.Companion.getSemiBold();
    public static final FontWeight S = FontWeight.Companion.getBold();
}
