package unnamed;

import androidx.compose.ui.graphics.Shape;

/** RoundedCornerShape(radius.dp) under the compiled output's name. */
public final class RoundedCornerShapes {
    private RoundedCornerShapes() {
    }

    public static Shape roundedCorner(float radius) {
        return Shapes.rounded(radius);
    }
}
