package unnamed;

import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.Modifier;

/** Window-inset paddings under the compiled output's names. */
public final class InsetModifiers {
    private InsetModifiers() {
    }

    /** Keeps content placed at the top clear of the status bar. */
    public static Modifier withInsets(Modifier modifier) {
        return WindowInsetsPadding_androidKt.statusBarsPadding(modifier);
    }
}
