package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Snapshot mutation policies, as compiled-output Java names them. */
public final class SnapshotPolicies {
    /** structuralEqualityPolicy(): values equal by equals() are not a change. */
    public static final SnapshotMutationPolicy structural = SnapshotStateKt.structuralEqualityPolicy();

    private SnapshotPolicies() {
    }
}
