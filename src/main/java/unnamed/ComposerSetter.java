package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Updater.set of ComposeNode, as the compiled output calls it: set(composer, setter, value). */
public final class ComposerSetter {
    private ComposerSetter() {
    }

    /** Applies value to the node through setter when inserting or when it differs from the last one. */
    public static void set(Composer composer, Function2 setter, Object value) {
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static void c(Composer composer, Function2 setter, Object value) {
        set(composer, setter, value);
    }

    public static void update(Composer composer, Function2 setter, Object value) {
        set(composer, setter, value);
    }
}
