/*
 * Reads a view's unique drawing id through View.getUniqueDrawingId.
 */
package unnamed;

import android.view.View;

public abstract class ViewDrawingIds {
    public static final long getDrawingId(View view) {
        return view.getUniqueDrawingId();
    }
}
