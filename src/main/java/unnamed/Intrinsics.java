package unnamed;

/** Kotlin's Intrinsics as the compiled output calls them. */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean d(Object first, Object second) {
        return areEqual(first, second);
    }
}
