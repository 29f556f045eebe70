package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** Snapshot mutation policies under the compiled output's names. */
public final class StatePolicies {
    /** structuralEqualityPolicy(), mutableStateOf's default. */
    public static final SnapshotMutationPolicy defaultPolicy = SnapshotStateKt.structuralEqualityPolicy();

    private StatePolicies() {
    }
}
