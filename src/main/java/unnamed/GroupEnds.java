package unnamed;

import androidx.compose.runtime.Composer;

/** Closes the open groups innermost first: true ends a node, false ends a replace group. */
public final class GroupEnds {
    private GroupEnds() {
    }

    public static void endNodes(Composer composer, boolean... nodes) {
        for (boolean node : nodes) {
            if (node) {
                composer.endNode();
            } else {
                composer.endReplaceGroup();
            }
        }
    }
}
