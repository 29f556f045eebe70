package unnamed;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import java.util.List;

/**
 * The vector path builder of the compiled icon code (androidx PathBuilder); nodes is its live node
 * list. The capacity it is made with is only a sizing hint.
 */
public final class VectorPathBuilder {
    private final PathBuilder builder = new PathBuilder();
    public final List<PathNode> nodes = builder.getNodes();

    public VectorPathBuilder(int capacity) {
    }

    public VectorPathBuilder moveTo(float x, float y) {
        builder.moveTo(x, y);
        return this;
    }

    public VectorPathBuilder lineTo(float x, float y) {
        builder.lineTo(x, y);
        return this;
    }

    public VectorPathBuilder horizontalLineToRelative(float dx) {
        builder.horizontalLineToRelative(dx);
        return this;
    }

    public VectorPathBuilder verticalLineToRelative(float dy) {
        builder.verticalLineToRelative(dy);
        return this;
    }

    public VectorPathBuilder close() {
        builder.close();
        return this;
    }
}
