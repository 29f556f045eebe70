package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Updater.set(value, block) on the node being composed. */
public final class NodeUpdater {
    private NodeUpdater() {
    }

    public static void set(Composer composer, Function2 block, Object value) {
        ComposerSetter.set(composer, block, value);
    }
}
