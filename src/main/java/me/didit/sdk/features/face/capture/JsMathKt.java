package me.didit.sdk.features.face.capture;

/**
 * JS {@code Math.round} (round half toward +∞, keeping -0) plus the integer check JS
 * {@code JSON.stringify} output follows when printing a number.
 */
public final class JsMathKt {
    /**
     * Integers below 2^53 are written as longs; at or above it the double is kept.
     */
    private static final double MAX_SAFE_INTEGER = 9007199254740992.0; // 2^53
    private static final double NANOS_PER_MS = 1_000_000.0;

    /** Whole ms between two {@link java.lang.System#nanoTime} readings, JS-rounded. */
    public static long jsElapsedMs(long startNanos, long endNanos) {
        // Example: 2_500_000 ns is 2.5 ms and rounds to 3; 1_499_999 ns gives 1.
        return (long) jsRound((endNanos - startNanos) / NANOS_PER_MS);
    }

    /** {@code Math.round(x)}: round half toward +∞, preserving -0 / non-finite, ties never down. */
    public static double jsRound(double value) {
        double rounded = Math.floor(value);
        // Examples: 2.5 gives 3, -2.5 gives -2, and -0.4 gives -0.0. NaN and ±Infinity come back
        // unchanged.
        if (value - rounded >= 0.5) rounded += 1.0;
        return rounded == 0.0 ? Math.copySign(0.0, value) : rounded;
    }

    /**
     * {@code Math.round(x · 10^p) / 10^p}: rounds to {@code decimals} decimal places.
     */
    public static double jsRound(double value, int decimals) {
        double factor = 1.0;
        for (int i = 0; i < decimals; i++) factor *= 10.0;
        // decimals of 0 or less leaves factor 1. Example: 1.005 with 2 gives 1.0, as 1.005 * 100
        // is just under 100.5 in double.
        return jsRound(value * factor) / factor;
    }

    /**
     * The number to write for {@code value}: an integral value with {@code |value| < 2^53} as a
     * {@code long}, any other finite value as the double itself, and {@code null} for {@code NaN} /
     * {@code ±Infinity}, which have no JSON representation.
     */
    public static Number jsonNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return null;
        // -0.0 passes this check and is written as 0.
        if (value % 1.0 == 0.0 && Math.abs(value) < MAX_SAFE_INTEGER) return (long) value;
        return value;
    }
}
