package unnamed;

import java.util.List;

/** CharSequence helpers of the Kotlin stdlib under the compiled output's name. */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** text.split(*delimiters): every piece, empty ones included. */
    public static List<String> split(CharSequence text, char[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }
}
