package unnamed;

/** kotlin.ranges clamping under the compiled output's name. */
public final class InterpolationUtils {
    private InterpolationUtils() {
    }

    public static double clamp(double value, double min, double max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
