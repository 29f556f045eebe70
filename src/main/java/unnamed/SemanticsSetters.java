package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/** Semantics property setters under the compiled output's names (value first, receiver second). */
public final class SemanticsSetters {
    private SemanticsSetters() {
    }

    public static void setContentDescription(String description, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.setContentDescription(receiver, description);
    }

    /** error(description): marks the node as holding an input error. */
    public static void setError(String description, SemanticsPropertyReceiver receiver) {
        SemanticsPropertiesKt.error(receiver, description);
    }
}
