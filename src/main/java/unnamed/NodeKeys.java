package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** The set-composite-key-hash step of ComposeNode. */
public final class NodeKeys {
    private NodeKeys() {
    }

    public static void applyKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        ComposeRuntimeHelper.applyKeyHash(hash, composer, sameHash, setter);
    }
}
