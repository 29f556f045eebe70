package unnamed;

/** Failed checks of the compiled output. */
public final class Preconditions {
    private Preconditions() {
    }

    /** A failed `require(...)`: IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed `check(...)` / `error(...)`: IllegalStateException with the message. */
    public static void reject(String message) {
        throw new IllegalStateException(message);
    }

    /** check(...) failure: IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A failed `require(...)` whose message joins a prefix, the value and a suffix (e.g. Modifier.weight's check). */
    public static void throwIllegalArgument(String prefix, float value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}
