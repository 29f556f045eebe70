package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Updater.set(composer, block, value) under the compiled output's name. */
public final class Updater {
    private Updater() {
    }

    public static void set(Composer composer, Function2 block, Object value) {
        NodeUpdater.set(composer, block, value);
    }
}
