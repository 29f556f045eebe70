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

    /** A `when` that matched no branch (the compiled output's other name for it). */
    public static void throwNoWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** An exhaustive `when` that matched no branch. */
    public static void fail() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A `when` that matched no branch (NoWhenBranchMatchedException). */
    public static void c() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** A `when` over an enum that matched no branch (NoWhenBranchMatchedException). */
    public static void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
