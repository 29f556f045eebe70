package unnamed;

/** kotlin.text (JVM) string helpers under the compiled output's name. */
public final class StringsJvmKt {
    private StringsJvmKt() {
    }

    /** Kotlin's String.startsWith(prefix, ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
