package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** composer.materialize(modifier) under the compiled output's name. */
public final class ComposeModifierUtils {
    private ComposeModifierUtils() {
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposeUtils.materialize(composer, modifier);
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposeUtils.materialize(composer, modifier);
    }

    /** The check mark of checked boxes (filled check icon). */
    public static androidx.compose.ui.graphics.vector.ImageVector checkIcon() {
        return androidx.compose.material.icons.filled.CheckKt.getCheck(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
