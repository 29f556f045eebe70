package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.InfoKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Graphics helpers under the compiled output's name. */
public final class GraphicsUtils {
    private GraphicsUtils() {
    }

    /** Color(argb) as its packed long. */
    public static long color(long argb) {
        return ComposeFactory.color(argb);
    }

    /** The notice icon: the outlined info mark. */
    public static ImageVector getNoticeIcon() {
        return InfoKt.getInfo(Icons.Outlined.INSTANCE);
    }
}
