package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The changed-flags update of a restarted composable (RecomposeScopeImplKt.updateChangedFlags). */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int update(int flags) {
        return updateChangedFlags(flags);
    }

    public static int J(int flags) {
        return updateChangedFlags(flags);
    }
}
