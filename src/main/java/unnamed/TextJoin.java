package unnamed;

/** String concatenation of compiled string templates. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
