package unnamed;

import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.ui.Modifier;

/** The window-inset padding of a step screen: navigationBarsPadding() (keeps the footer above the navigation bar). */
public final class InsetPadding {
    private InsetPadding() {
    }

    public static Modifier pad(Modifier modifier) {
        return WindowInsetsPadding_androidKt.navigationBarsPadding(modifier);
    }
}
