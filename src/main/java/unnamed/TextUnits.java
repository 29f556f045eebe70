package unnamed;

/** Text units (packed TextUnit longs) under the compiled output's name. */
public final class TextUnits {
    private TextUnits() {
    }

    /** n.sp, packed. */
    public static long sp(int value) {
        return DpUnits.toUnit(value);
    }
}
