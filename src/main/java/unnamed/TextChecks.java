package unnamed;

import kotlin.text.StringsKt;

/** CharSequence.isBlank(). */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
