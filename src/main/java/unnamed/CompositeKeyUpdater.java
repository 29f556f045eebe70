package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** The set-composite-key-hash step of an inlined ComposeNode. */
public final class CompositeKeyUpdater {
    private CompositeKeyUpdater() {
    }

    public static void update(int hash, Composer composer, int sameHash, Function2 setter) {
        ComposeRuntimeHelper.applyCompositeKeyHash(hash, composer, sameHash, setter);
    }
}
