package unnamed;

import androidx.compose.ui.graphics.Shape;

/** RoundedCornerShape(radius.dp) under the compiled output's name. */
public final class RoundedCornerShapes {
    private RoundedCornerShapes() {
    }

    public static Shape roundedCorner(float radius) {
        return Shapes.rounded(radius);
    }

    /** RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart) in dp with its defaults mask. */
    public static Shape roundedCorners(float topStart, float topEnd, float bottomEnd, float bottomStart, int defaults) {
        return Shapes.roundedCorners(topStart, topEnd, bottomEnd, bottomStart, defaults);
    }
}
