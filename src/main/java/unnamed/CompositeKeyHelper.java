package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** The set-composite-key-hash step of a node under the compiled output's name. */
public final class CompositeKeyHelper {
    private CompositeKeyHelper() {
    }

    public static void updateKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        ComposeRuntimeHelper.applyKeyHash(hash, composer, sameHash, setter);
    }
}
