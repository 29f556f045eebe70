package unnamed;

import androidx.compose.ui.graphics.ColorKt;

/** Builds packed Compose colors (Color's long value), handing on to androidx.compose.ui.graphics.ColorKt. */
public final class ColorFactory {
    private ColorFactory() {
    }

    /** Color(0xAARRGGBB as a long). */
    public static long fromLong(long argb) {
        return ColorKt.Color(argb);
    }

    /** Color(0xAARRGGBB as an int). */
    public static long fromInt(int argb) {
        return ColorKt.Color(argb);
    }
}
