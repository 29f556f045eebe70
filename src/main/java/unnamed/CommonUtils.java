package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

/** Small helpers under the compiled output's name. */
public final class CommonUtils {
    /** The shape a background gets when none is given: RectangleShape. */
    public static final Shape DEFAULT_SHAPE = RectangleShapeKt.getRectangleShape();

    private CommonUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
