package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

/** Small helpers of the compiled output: equality and the rectangle shape. */
public final class CoreUtils {
    public static final Shape RECTANGLE_SHAPE = RectangleShapeKt.getRectangleShape();

    private CoreUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
