package unnamed;

import java.nio.charset.Charset;

/** kotlin.text.Charsets under the compiled output's name. */
public final class TextCharsets {
    private TextCharsets() {
    }

    /** The default charset of Kotlin's String/ByteArray conversions: UTF-8. */
    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;
}
