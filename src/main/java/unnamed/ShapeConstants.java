package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.Shape;

/** Shapes of compiled output: rounded = fully rounded ends (pill / circle). */
public final class ShapeConstants {
    private ShapeConstants() {
    }

    public static final Shape rounded = RoundedCornerShapeKt.getCircleShape();
}
