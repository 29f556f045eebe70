package unnamed;

/** The packed long of Constraints(minWidth, maxWidth, minHeight, maxHeight) (ConstraintsKt.Constraints). */
public final class ConstraintsPacking {
    private ConstraintsPacking() {
    }

    public static long pack(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return androidx.compose.ui.unit.ConstraintsKt.Constraints(minWidth, maxWidth, minHeight, maxHeight);
    }
}
