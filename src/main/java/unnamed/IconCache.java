package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons the compiled output builds once on first use and keeps (the warning mark of the contact errors). */
public final class IconCache {
    public static ImageVector warning;

    private IconCache() {
    }
}
