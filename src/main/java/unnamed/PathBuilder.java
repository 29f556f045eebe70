package unnamed;

import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.vector.PathParser;

/**
 * Builds a Compose {@link Path} from SVG path data, through Compose's {@link PathParser}: the
 * compiled output's path builder (the capacity it is made with is only a sizing hint).
 */
public final class PathBuilder {
    private final PathParser parser = new PathParser();

    public PathBuilder(int capacity) {
    }

    /** Adds the commands of the SVG path data. */
    public void parse(String pathData) {
        parser.parsePathString(pathData);
    }

    /** The path of every command parsed so far. */
    public static Path build(PathBuilder builder) {
        return builder.parser.toPath(AndroidPath_androidKt.Path());
    }
}
