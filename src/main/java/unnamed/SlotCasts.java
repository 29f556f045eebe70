package unnamed;

/**
 * A Kotlin caller's composable block (`@Composable X.() -> Unit`) as the plain Function3 slot a Java
 * composable invokes. A plain Java cast: Kotlin's `as Function3` also checks the arity, which a
 * remembered ComposableLambda fails (it reports arity 2 first) with a ClassCastException.
 */
public final class SlotCasts {
    private SlotCasts() {
    }

    public static kotlin.jvm.functions.Function3 function3(Object block) {
        return (kotlin.jvm.functions.Function3) block;
    }

    /** The same for a block with two parameters (`@Composable (A, B) -> Unit`). */
    public static kotlin.jvm.functions.Function4 function4(Object block) {
        return (kotlin.jvm.functions.Function4) block;
    }
}
