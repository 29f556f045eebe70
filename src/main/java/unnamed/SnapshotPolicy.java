package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** The snapshot mutation policies the compiled output names; both are structural equality. */
public final class SnapshotPolicy {
    private SnapshotPolicy() {
    }

    /** mutableStateOf's default policy (structuralEqualityPolicy()). */
    public static final SnapshotMutationPolicy DEFAULT = SnapshotStateKt.structuralEqualityPolicy();

    public static final SnapshotMutationPolicy STRUCTURAL_EQUALITY = SnapshotStateKt.structuralEqualityPolicy();
}
