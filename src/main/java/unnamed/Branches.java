package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The exhaustive-when fallthrough of compiled output. */
public final class Branches {
    private Branches() {
    }

    /** A when over an enum reached no branch. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
