package unnamed;

import androidx.compose.ui.graphics.Shape;

/** Rounded shapes under the compiled output's names (radii as raw dp floats). */
public final class ShapeFactory {
    private ShapeFactory() {
    }

    /** RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart); bits 0-3 of defaults leave a corner at 0. */
    public static Shape cornerShape(float topStart, float topEnd, float bottomEnd, float bottomStart, int defaults) {
        return Shapes.roundedCorners(topStart, topEnd, bottomEnd, bottomStart, defaults);
    }

    /** RoundedCornerShape(radius) on every corner. */
    public static Shape uniformShape(float radius) {
        return Shapes.rounded(radius);
    }

    /** RoundedCornerShape(radius) on every corner, under the bank input's name. */
    public static Shape roundedShape(float radius) {
        return Shapes.rounded(radius);
    }
}
