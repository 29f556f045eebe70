/*
 * Picks six theme colors, stored as packed longs, from a dark-mode flag, converting each through
 * ColorFactory once at construction. Four of the colors switch with isDark. ok and danger use one
 * value in both modes, and danger equals the light-mode error color.
 */
package me.didit.sdk.features.signature.ui;

import unnamed.ColorFactory;

public final class SignaturePalette {

    public static final int $stable = 0;

    private final long well;

    private final long error;

    private final long errorTint;

    private final long ok;

    private final long danger;

    private final long line;

    public final long getWell_0d7_KjU() {
        return this.well;
    }

    public final long getError_0d7_KjU() {
        return this.error;
    }

    public final long getErrorTint_0d7_KjU() {
        return this.errorTint;
    }

    public final long getOk_0d7_KjU() {
        return this.ok;
    }

    public final long getDanger_0d7_KjU() {
        return this.danger;
    }

    public final long getLine_0d7_KjU() {
        return this.line;
    }

    public SignaturePalette(boolean isDark) {
        // Values are fixed for each instance, so a theme change needs a new palette.
        this.well = isDark ? ColorFactory.fromLong(4279571738L) : ColorFactory.fromLong(4293849074L);
        this.error = isDark ? ColorFactory.fromLong(4294937216L) : ColorFactory.fromLong(4292422944L);
        // In dark mode, errorTint is the only color that goes through fromInt rather than
        // fromLong.
        this.errorTint = isDark ? ColorFactory.fromInt(620716888) : ColorFactory.fromLong(4294898674L);
        this.ok = ColorFactory.fromLong(4279411024L);
        this.danger = ColorFactory.fromLong(4292422944L);
        this.line = isDark ? ColorFactory.fromLong(4280690220L) : ColorFactory.fromLong(4292993506L);
    }
}
