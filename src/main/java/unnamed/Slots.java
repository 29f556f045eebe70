package unnamed;

import androidx.compose.runtime.Composer;

/** Composer.Companion.getEmpty() under the name {@code Slots.empty}. */
public final class Slots {
    private Slots() {
    }

    public static final Object empty = Composer.Companion.getEmpty();
}
