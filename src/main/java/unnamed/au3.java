package unnamed;

/** au3.J: the changed-flags update of a restarted composable. */
public final class au3 {
    private au3() {
    }

    public static int J(int flags) {
        return ChangedFlags.updateChangedFlags(flags);
    }
}
