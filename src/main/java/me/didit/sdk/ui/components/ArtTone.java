package me.didit.sdk.ui.components;

import androidx.compose.ui.graphics.ColorKt;

public final class ArtTone {
    public static final int $stable = 0;
    public static final ArtTone INSTANCE = new ArtTone();

    /**
     * Each literal goes through ColorKt.Color once at class load. The getters return the stored result and
     * never recompute it.
     */
    private static final long success = ColorKt.Color(4279673674L);
    private static final long danger = ColorKt.Color(4293216333L);
    private static final long warning = ColorKt.Color(4293950234L);

    /**
     * A private constructor means INSTANCE is the only instance.
     */
    private ArtTone() {
    }

    public final long getDanger_0d7_KjU() {
        return danger;
    }

    public final long getSuccess_0d7_KjU() {
        return success;
    }

    public final long getWarning_0d7_KjU() {
        return warning;
    }
}
