package unnamed;

import androidx.compose.ui.graphics.Shape;

/** RoundedCornerShape(radius.dp) under the compiled output's name. */
public final class CornerShapeFactory {
    private CornerShapeFactory() {
    }

    public static Shape rounded(float radius) {
        return Shapes.rounded(radius);
    }
}
