package unnamed;

import androidx.compose.runtime.Composer;

/** Runs a composable lambda, then closes the replace group its caller opened (a node when node is true). */
public final class ContentHelpers {
    private ContentHelpers() {
    }

    public static void invokeThenEnd(int changed, kotlin.jvm.functions.Function2 content, Composer composer, boolean node) {
        content.invoke(composer, changed);
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
    }
}
