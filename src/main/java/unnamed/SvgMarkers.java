/*
 * Holds UTF-8 byte strings for the opening of an svg tag and for a bare less-than sign.
 */
package unnamed;

import okio.ByteString;

public abstract class SvgMarkers {
    public static final ByteString SVG_START;
    public static final ByteString TAG_START;

    static {
        ByteString.Companion companion = ByteString.Companion;
        SVG_START = companion.encodeUtf8("<svg");
        TAG_START = companion.encodeUtf8("<");
    }
}
