package unnamed;

import androidx.compose.ui.graphics.Shape;

/** Shape factories under the compiled output's name. */
public final class ShapesKt {
    /** CircleShape. */
    public static final Shape CircleShape = Shapes.circle;

    private ShapesKt() {
    }

    /** RoundedCornerShape(radius.dp). */
    public static Shape RoundedCornerShape(float radius) {
        return Shapes.rounded(radius);
    }
}
