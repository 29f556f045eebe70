/*
 * Adds layout bounds to a CursorAnchorInfo builder for every text line that a rectangle touches.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorAnchorInfoUtils {
    public static final CursorAnchorInfo.Builder fillLayoutLines(CursorAnchorInfo.Builder builder, ff3 layout, jj2 bounds) {
        // When bounds.e() is true, the builder comes back with nothing added.
        if (bounds.e()) {
            return builder;
        }
        tx1 lines = layout.b;
        int line = lines.c(bounds.b);
        int lastLine = lines.c(bounds.d);
        if (line <= lastLine) {
            while (true) {
                f1.r(builder, layout.g(line), lines.d(line), layout.h(line), lines.b(line));
                if (line == lastLine) {
                    break;
                }
                line++;
            }
        }
        return builder;
    }
}
