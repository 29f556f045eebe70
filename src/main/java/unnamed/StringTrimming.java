package unnamed;

/** Kotlin's CharSequence.trim(). */
public final class StringTrimming {
    private StringTrimming() {
    }

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
