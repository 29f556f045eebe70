package unnamed;

import androidx.compose.runtime.Composer;

/** Group steps of the compiled output: one remembered slot after another, each in its own group. */
public final class ComposerGroups {
    private ComposerGroups() {
    }

    /**
     * Ends the current replace group (the boolean is the end call's "node" flag, false here), opens
     * the group {@code key} and returns its remembered value.
     */
    public static Object nextSlot(int key, Composer composer, boolean node) {
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceableGroup();
        }
        composer.startReplaceableGroup(key);
        return composer.rememberedValue();
    }
}
