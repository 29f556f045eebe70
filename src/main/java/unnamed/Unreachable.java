package unnamed;

/** Throw helpers of the compiled output (Kotlin's require/when failures). */
public final class Unreachable {
    private Unreachable() {
    }

    /** A failed `require(...)`: IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A `when` that matched no branch. */
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** Kotlin's first()/min() on an empty collection (face helper). */
    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
