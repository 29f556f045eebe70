package unnamed;

/** kotlin.collections.ArraysKt members under the compiled output's names. */
public final class ArraysKt {
    private ArraysKt() {
    }

    /** Kotlin's ByteArray.joinToString(separator, transform = ...) with the other arguments left to their defaults. */
    public static String n0(byte[] bytes, CharSequence separator, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
