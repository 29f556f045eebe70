package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

/** RectangleShape under the compiled output's name. */
public final class RectangleShapes {
    public static final Shape RECTANGLE = RectangleShapeKt.getRectangleShape();

    private RectangleShapes() {
    }
}
