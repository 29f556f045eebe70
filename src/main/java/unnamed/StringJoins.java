package unnamed;

/** String templates of the compiled output: the parts one after the other. */
public final class StringJoins {
    private StringJoins() {
    }

    /** open + text + close (used with the Unicode isolate marks around a formatted date). */
    public static String isolatedConcat(String open, String text, String close) {
        return open + text + close;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
