package unnamed;

/** Default fill type of a vector path (PathFillType.NonZero, as its int value). */
public final class PathDefaults {
    public static final int fillType = 0;

    private PathDefaults() {
    }
}
