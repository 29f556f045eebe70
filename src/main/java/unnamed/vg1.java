package unnamed;

import androidx.compose.ui.graphics.ColorKt;

/** vg1: Compose Color building as the compiled output calls it (the packed colour as a long). */
public final class vg1 {
    private vg1() {
    }

    /** Color(0xAARRGGBB as a long). */
    public static long f(long argb) {
        return ColorKt.Color(argb);
    }

    /** Color(0xAARRGGBB as an int). */
    public static long d(int argb) {
        return ColorKt.Color(argb);
    }
}
