package unnamed;

import androidx.compose.runtime.Composer;

/** Compiled group steps under the compiled output's names. */
public final class HashCombineKt {
    private HashCombineKt() {
    }

    /** Ends the current replace group, starts the next one under [key] and reads its remembered value. */
    public static Object nextGroupValue(int key, Composer composer, boolean unused) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(key);
        return composer.rememberedValue();
    }
}
