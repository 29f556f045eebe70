package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Spacer(modifier) under the compiled output's name. */
public final class Spacer {
    private Spacer() {
    }

    public static void spacer(Composer composer, Modifier modifier) {
        SpacerComposable.spacer(composer, modifier);
    }
}
