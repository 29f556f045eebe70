package unnamed;

/** Colour helpers under the compiled output's name. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The ARGB int of a packed Color value. */
    public static int toArgb(long color) {
        return ComposeFactory.toArgb(color);
    }

    /** Color(argb) as its packed long. */
    public static long color(long argb) {
        return ComposeFactory.color(argb);
    }

    /** Color(argb) as its packed long. */
    public static long fromArgb(long argb) {
        return ComposeFactory.color(argb);
    }
}
