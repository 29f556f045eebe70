/*
 * Picks an auto-exposure frame-rate range for a requested rate, turns a nominal frame duration
 * into frames per second, and thins a timestamp stream down to a target rate. aeTargetRange scores
 * each candidate with penalty and keeps the lowest score. Limiter keeps the last delivered
 * timestamp and an accumulated drift between calls to drop, so each call depends on the ones
 * before it.
 */
package me.didit.sdk.features.face.camera;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.SetOperations;

// Frame-rate utilities: AE target range selection, native frame rate, and a frame limiter.
public final class ChromeFrameRate {
    private static final int MAX_FPS_DIFF_THRESHOLD = 5000;
    private static final int MAX_FPS_HIGH_DIFF_WEIGHT = 3;
    private static final int MAX_FPS_LOW_DIFF_WEIGHT = 1;
    private static final int MIN_FPS_HIGH_VALUE_WEIGHT = 4;
    private static final int MIN_FPS_LOW_VALUE_WEIGHT = 1;
    private static final int MIN_FPS_THRESHOLD = 8000;
    private static final double NANOSECONDS_PER_SECOND = 1000000000.0;
    public static final ChromeFrameRate INSTANCE = new ChromeFrameRate();
    private static final Set<String> AE_RANGE_BUGGY_MODELS = SetOperations.setOf(new String[]{"Pixel 3", "Pixel 3 XL"});
    public static final int $stable = 8;
    private ChromeFrameRate() {
        super();
    }
    private final int penalty(int diffMinTarget, int diffMaxTarget, int target) {
        // The first term grows with the range's lower bound itself, and the second with the
        // distance of its upper bound from the target. With target 20000, [15000,30000] costs
        // 8000+7000*4 + 5000+5000*3 = 56000, while [7000,20000] costs only 7000.
        return progressivePenalty(diffMinTarget, MIN_FPS_THRESHOLD, MIN_FPS_LOW_VALUE_WEIGHT, MIN_FPS_HIGH_VALUE_WEIGHT) + progressivePenalty(Math.abs(target - diffMaxTarget), MAX_FPS_DIFF_THRESHOLD, MAX_FPS_LOW_DIFF_WEIGHT, MAX_FPS_HIGH_DIFF_WEIGHT);
    }
    private final int progressivePenalty(int value, int threshold, int multiplier1, int multiplier2) {
        // The cost is linear up to the threshold with multiplier1, then rises with the steeper
        // multiplier2. Both pieces meet at the threshold, so the penalty has no jump there.
        return value < threshold ? value * multiplier1 : multiplier1 * threshold + (value - threshold) * multiplier2;
    }
    public final FpsRange aeTargetRange(List<FpsRange> ranges, int fps) {
        ranges.getClass();
        if (ranges.isEmpty()) {
            return null;
        }
        // The target is in thousandths of a frame per second. Ranges given in whole fps (upper 30)
        // are scaled by 1000, and ranges already above 1000 are used as they are. Only the first
        // range decides the scale for the whole list.
        int scale = ranges.get(0).getUpper() > 1000 ? 1 : 1000;
        int target = fps * 1000;
        FpsRange min = null;
        Iterator<FpsRange> iterator = ranges.iterator();
        if (iterator.hasNext()) {
            min = iterator.next();
            // A lone range is returned without being scored.
            if (iterator.hasNext()) {
                FpsRange range = min;
                int minImpact = INSTANCE.penalty(range.getLower() * scale, range.getUpper() * scale, target);
                do {
                    FpsRange next = iterator.next();
                    FpsRange range2 = next;
                    int impact = INSTANCE.penalty(range2.getLower() * scale, range2.getUpper() * scale, target);
                    // The strict comparison keeps the earlier range when two scores tie.
                    if (minImpact > impact) {
                        min = next;
                        minImpact = impact;
                    }
                } while (iterator.hasNext());
            }
        }
        return min;
    }
    public final Set<String> getAE_RANGE_BUGGY_MODELS() {
        return AE_RANGE_BUGGY_MODELS;
    }
    public final int nativeFrameRate(long nominalDurationNs, boolean hasDuration) {
        // 50,000,000 ns gives 20 fps, and the int cast truncates any fraction. A missing or zero
        // duration yields 0 instead of dividing by zero.
        return !hasDuration || nominalDurationNs == 0L ? 0 : (int) (1000000000.0 / nominalDurationNs);
    }
    public static final class Limiter {
        @Deprecated
        public static final float MAX_DELTA_DEVIATION_FACTOR = 0.2f;
        @Deprecated
        public static final long MAX_TIME_BETWEEN_FRAMES_US = 1000000L;
        private static final Limiter.Companion Companion = new Limiter.Companion(null);
        public static final int $stable = 8;
        private long accumulatedDriftUs;
        private long lastDeliveredUs;
        private final long maxDeltaDeviationUs;
        private final long targetDeltaUs;
        public Limiter(int targetFrameRate) {
            super();
            // At 20 fps this gives a target gap of 50000 µs and an allowed early deviation of
            // 10000 µs.
            long roundedDelta = Math.round(1000000.0 / targetFrameRate);
            this.targetDeltaUs = roundedDelta;
            this.maxDeltaDeviationUs = (long) (roundedDelta * 0.2f);
        }
        // Returns true when the frame arrives too early for the target rate; gaps outside [0, 1s] reset the drift.
        public final boolean drop(long timestampUs) {
            // lastDeliveredUs starts at 0, so on the first call delta is the timestamp itself.
            long delta = timestampUs - this.lastDeliveredUs;
            if (delta >= 0 && delta <= MAX_TIME_BETWEEN_FRAMES_US) {
                long min = this.targetDeltaUs - this.maxDeltaDeviationUs;
                long drift = this.accumulatedDriftUs;
                // With 50000 and 10000, a frame less than 40000 µs after the last delivered one is
                // dropped. Positive drift from late frames lowers this bar and negative drift
                // raises it.
                if (delta < min - drift) {
                    return true;
                }
                this.lastDeliveredUs = timestampUs;
                long newDrift = delta - this.targetDeltaUs;
                // A gap of 60000 adds 10000 to the drift, so the next bar becomes 30000. Drift is
                // capped at half the target gap but has no lower cap.
                this.accumulatedDriftUs = Math.min(drift + newDrift, this.targetDeltaUs / 2);
                return false;
            }
            // A backwards timestamp or a gap over one second delivers the frame and starts timing
            // afresh with zero drift.
            this.lastDeliveredUs = timestampUs;
            this.accumulatedDriftUs = 0L;
            return false;
        }
        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
            private Companion() {
            }
        }
    }
}
