package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Inlined helpers of the compiled output: string concatenation and the ComposeNode key-hash step. */
public final class InlineHelpers {
    private InlineHelpers() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void updateCompositeKeyHash(int hash, Composer composer, int sameHash, Function2 setter) {
        ComposeRuntimeHelper.applyCompositeKeyHash(hash, composer, sameHash, setter);
    }
}
