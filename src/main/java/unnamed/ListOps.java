package unnamed;

/** joinToString under the compiled output's name (mask: defaulted arguments). */
public final class ListOps {
    private ListOps() {
    }

    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return CollectionOperations.joinToString(items, separator, prefix, postfix, transform, mask);
    }
}
