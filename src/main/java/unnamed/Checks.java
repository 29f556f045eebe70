package unnamed;

/** Kotlin require(...) failure of the compiled output: message, value, rest of the message. */
public final class Checks {
    private Checks() {}

    public static void failArgument(String prefix, float value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}
