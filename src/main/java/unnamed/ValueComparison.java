package unnamed;

/** Intrinsics.areEqual under the compiled output's other name. */
public final class ValueComparison {
    private ValueComparison() {
    }

    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
