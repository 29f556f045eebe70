package unnamed;

/** CharSequence.indexOf(string, startIndex, ignoreCase) with the compiled output's defaults mask. */
public final class TextSearch {
    private TextSearch() {
    }

    /** Bit 1 of defaults leaves startIndex at 0, bit 2 leaves ignoreCase false. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        return kotlin.text.StringsKt.indexOf(text, other, (defaults & 2) != 0 ? 0 : startIndex,
                (defaults & 4) == 0 && ignoreCase);
    }
}
