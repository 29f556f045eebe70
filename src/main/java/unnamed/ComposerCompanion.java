package unnamed;

import androidx.compose.runtime.Composer;

/** Composer.Companion.getEmpty(), the "nothing remembered yet" marker, under the compiled output's names. */
public final class ComposerCompanion {
    private ComposerCompanion() {
    }

    public static final Object empty = Composer.Companion.getEmpty();
    public static final Object EMPTY = empty;
    public static final Object Empty = empty;
    public static final Object a = empty;
}
