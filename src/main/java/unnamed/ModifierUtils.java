package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;

/** Modifier helpers under the compiled output's name. */
public final class ModifierUtils {
    private ModifierUtils() {
    }

    public static Modifier alpha(Modifier modifier, float alpha) {
        return AlphaKt.alpha(modifier, alpha);
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposeUtils.materialize(composer, modifier);
    }

    /** BorderStroke(width.dp, color) from a packed color. */
    public static androidx.compose.foundation.BorderStroke borderStroke(long color, float width) {
        return BorderStrokeKt.BorderStroke(color, width);
    }
}
