package unnamed;

/** Color(argb) as its packed long, under the compiled output's name. */
public final class ColorKt {
    private ColorKt() {
    }

    public static long Color(long argb) {
        return ComposeFactory.color(argb);
    }
}
