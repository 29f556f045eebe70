package unnamed;

/** Color(argb) as its packed long, under the compiled output's name. */
public final class ColorKt {
    private ColorKt() {
    }

    public static long Color(long argb) {
        return ComposeFactory.color(argb);
    }

    /** Color(0xAARRGGBB as a long). */
    public static long ofLong(long argb) {
        return ColorFactory.fromLong(argb);
    }

    /** Color(0xAARRGGBB as an int). */
    public static long ofInt(int argb) {
        return ColorFactory.fromInt(argb);
    }
}
