package unnamed;

/** Colour literals of compiled output. */
public final class Colors {
    private Colors() {
    }

    /** Color(argb) as its packed long value. */
    public static long fromArgb(long argb) {
        return ComposeFactory.color(argb);
    }
}
