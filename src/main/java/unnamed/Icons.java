package unnamed;

import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Material icons under the compiled output's helper names. */
public final class Icons {
    private Icons() {
    }

    /** Icons.Filled.Close. */
    public static ImageVector closeIcon() {
        return CloseKt.getClose(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }

    /** Icons.Filled.Search. */
    public static ImageVector searchIcon() {
        return androidx.compose.material.icons.filled.SearchKt.getSearch(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
