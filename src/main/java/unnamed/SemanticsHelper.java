package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** Semantics property setters under the compiled output's argument order. */
public final class SemanticsHelper {
    private SemanticsHelper() {
    }

    public static void setContentDescription(String description, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver, description);
    }

    public static void setSelected(boolean selected, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setSelected(receiver, selected);
    }

    public static void heading(SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.heading(receiver);
    }
}
