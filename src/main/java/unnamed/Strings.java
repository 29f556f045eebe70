package unnamed;

/** String helpers of the compiled output. */
public final class Strings {
    private Strings() {
    }

    /** Kotlin's equals(other, ignoreCase = true): two nulls match, one null does not. */
    public static boolean matches(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
