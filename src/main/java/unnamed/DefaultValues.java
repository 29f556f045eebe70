package unnamed;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Default argument values of the compiled output. */
public final class DefaultValues {
    private DefaultValues() {
    }

    /** KeyboardActions.Default. */
    public static final KeyboardActions defaultFieldSettings = KeyboardActions.Companion.getDefault();

    /** structuralEqualityPolicy(). */
    public static final SnapshotMutationPolicy defaultStatePolicy = SnapshotStateKt.structuralEqualityPolicy();
}
