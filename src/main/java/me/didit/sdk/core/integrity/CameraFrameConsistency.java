/*
 * Cross-checks a camera's frame timestamps against the timestamps and exposure/ISO metadata of its
 * capture results. onFrame queues each frame in a bounded pending list, and onResult tallies
 * metadata problems and stores result timestamps in a ring. Both then call resolvePending, which
 * counts a queued frame as matched when a result has the same timestamp, or as unmatched once the
 * newest result is more than a second past it. verdict turns the counters into true, false or
 * undecided. State is mutable and unsynchronized.
 */
package me.didit.sdk.core.integrity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.util.Range;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MapUtils;

public final class CameraFrameConsistency {

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * verdict needs at least this many frames and resolved frames before deciding, and a
     * consistent verdict needs a match within this many frames.
     */
    public static final int MIN_FRAMES = 20;
    /**
     * 5 s: with realtime timestamps, a frame whose two clocks differ by more than this counts as
     * off-clock.
     */
    private static final long CLOCK_TOLERANCE_NS = 5000000000L;
    /**
     * 1 s: a pending frame this far behind the newest result stops waiting and counts as
     * unmatched.
     */
    private static final long RESULT_DUE_NS = 1000000000L;
    /**
     * Pending queue capacity; see onFrame for what happens when it is full.
     */
    private static final int PENDING_LIMIT = 64;
    private static final int RESULT_RING = 512;

    @Nullable
    private final Range<Long> exposureRangeNs;

    @Nullable
    private final Range<Long> isoRange;
    private final boolean realtimeTimestamps;

    @NotNull
    private final long[] results = new long[RESULT_RING];

    @NotNull
    private final long[] pending = new long[PENDING_LIMIT];
    private int framesSeen;
    private int framesMatched;
    private int framesUnmatched;
    private int framesOutOfOrder;
    private int framesOffClock;
    private int framesDropped;
    /**
     * Number of frames queued after the most recently matched one.
     */
    private int framesSinceMatch;
    private int resultsSeen;
    private int resultsOutOfOrder;
    private int resultsOutOfRange;
    private int resultsNonPositive;
    private int resultsMetadataMissing;
    private int resultsMetadataUnusable;
    private int resultHead;
    private int resultCount;
    private int pendingCount;
    /**
     * The MIN_VALUE sentinels stop the first frame or result from counting as out of order, unless
     * its timestamp equals Long.MIN_VALUE.
     */
    private long newestResultNs = Long.MIN_VALUE;
    private long lastFrameNs = Long.MIN_VALUE;

    public CameraFrameConsistency(@Nullable Range<Long> exposureRangeNs, @Nullable Range<Long> isoRange, boolean realtimeTimestamps) {
        this.exposureRangeNs = exposureRangeNs;
        this.isoRange = isoRange;
        this.realtimeTimestamps = realtimeTimestamps;
    }

    public final int getFramesDropped() {
        return this.framesDropped;
    }

    public final int getFramesMatched() {
        return this.framesMatched;
    }

    public final int getFramesOffClock() {
        return this.framesOffClock;
    }

    public final int getFramesOutOfOrder() {
        return this.framesOutOfOrder;
    }

    public final int getFramesSeen() {
        return this.framesSeen;
    }

    public final int getFramesUnmatched() {
        return this.framesUnmatched;
    }

    public final int getResultsMetadataMissing() {
        return this.resultsMetadataMissing;
    }

    public final int getResultsNonPositive() {
        return this.resultsNonPositive;
    }

    public final int getResultsOutOfOrder() {
        return this.resultsOutOfOrder;
    }

    public final int getResultsOutOfRange() {
        return this.resultsOutOfRange;
    }

    public final int getResultsSeen() {
        return this.resultsSeen;
    }

    /**
     * Linear scan of the first resultCount slots. The ring fills from index 0 and stops growing at
     * 512, so those slots hold exactly the stored results, whatever resultHead is.
     */
    private final boolean hasResult(long frameNs) {
        int count = this.resultCount;
        for (int i = 0; i < count; i++) {
            if (this.results[i] == frameNs) {
                return true;
            }
        }
        return false;
    }

    // A value is out of range when it lies outside [range.lower / 2, range.upper * 2].
    private final boolean outOfRange(Long value, Range<Long> range) {

        // Null or non-positive values and absent ranges are never reported here; non-positive
        // values are counted separately. Example: an exposure range of [1000, 50000] accepts 500
        // through 100000.
        if (value == null || value.longValue() <= 0 || range == null) {
            return false;
        }
        long lower = range.getLower() / 2;
        long upper = range.getUpper() * 2;
        // Last element of a step-1 progression; the upper bound stays unchanged.
        if (lower < upper) {
            long upperMod = upper % 1;
            if (upperMod < 0) {
                upperMod += 1;
            }
            long lowerMod = lower % 1;
            if (lowerMod < 0) {
                lowerMod += 1;
            }
            long diff = ((upperMod - lowerMod) % 1);
            if (diff < 0) {
                diff += 1;
            }
            upper -= diff;
        }
        return value.longValue() < lower || value.longValue() > upper;
    }

    /**
     * Compacts the queue in place. Matched frames leave and count as matched, frames more than
     * RESULT_DUE_NS behind the newest result leave as unmatched, and the rest move forward in
     * order. framesSinceMatch becomes the number of frames queued after the last match: with 5
     * pending and a match at index 2, it is 2.
     */
    private final void resolvePending() {
        if (this.resultCount == 0 || this.pendingCount == 0) {
            return;
        }
        int written = 0;
        int count = this.pendingCount;
        for (int i = 0; i < count; i++) {
            long frame = this.pending[i];
            if (hasResult(frame)) {
                this.framesMatched++;
                this.framesSinceMatch = (this.pendingCount - 1) - i;
            } else if (this.newestResultNs - frame > RESULT_DUE_NS) {
                this.framesUnmatched++;
            } else {
                long[] pendingFrames = this.pending;
                pendingFrames[written] = frame;
                written++;
            }
        }
        this.pendingCount = written;
    }

    /**
     * framesSinceMatch is bumped before queuing; resolvePending resets it if any queued frame
     * matches.
     */
    public final void onFrame(long deviceNs, long elapsedNs) {
        this.framesSeen++;
        this.framesSinceMatch++;
        if (deviceNs <= this.lastFrameNs) {
            this.framesOutOfOrder++;
        }
        this.lastFrameNs = deviceNs;
        if (this.realtimeTimestamps && Math.abs(elapsedNs - deviceNs) > CLOCK_TOLERANCE_NS) {
            this.framesOffClock++;
        }
        int count = this.pendingCount;
        // Queue full: the oldest frame is shifted out and counted as both dropped and unmatched,
        // so the newest 64 frames are the ones awaiting a result.
        if (count == PENDING_LIMIT) {
            this.framesDropped++;
            this.framesUnmatched++;
            long[] pendingFrames = this.pending;
            System.arraycopy(pendingFrames, 1, pendingFrames, 0, PENDING_LIMIT - 1);
            count = this.pendingCount - 1;
            this.pendingCount = count;
        }
        long[] queue = this.pending;
        this.pendingCount = count + 1;
        queue[count] = deviceNs;
        // Resolving at once lets a frame match a result that arrived before it.
        resolvePending();
    }

    /**
     * Metadata checks run for every result, but only a timestamped result enters the ring and can
     * match frames.
     */
    public final void onResult(Long timestampNs, Long exposureNs, Integer iso) {
        this.resultsSeen++;
        boolean isMissing = exposureNs == null || iso == null;
        // A result can be both missing and non-positive, such as a null exposure with iso 0, yet
        // it adds only one to resultsMetadataUnusable.
        boolean isNonPositive = (exposureNs != null && exposureNs.longValue() <= 0) || (iso != null && iso.intValue() <= 0);
        if (isMissing) {
            this.resultsMetadataMissing++;
        }
        if (isNonPositive) {
            this.resultsNonPositive++;
        }
        if (isMissing || isNonPositive) {
            this.resultsMetadataUnusable++;
        }
        Range<Long> range = this.exposureRangeNs;
        Long isoLong = iso != null ? Long.valueOf(iso.intValue()) : null;
        if (outOfRange(exposureNs, range) || outOfRange(isoLong, this.isoRange)) {
            this.resultsOutOfRange++;
        }
        if (timestampNs == null) {
            return;
        }
        long resultNs = timestampNs.longValue();
        // An out-of-order timestamp is still stored and can still match a frame; it just does not
        // advance newestResultNs.
        if (resultNs <= this.newestResultNs) {
            this.resultsOutOfOrder++;
        } else {
            this.newestResultNs = resultNs;
        }
        this.results[this.resultHead] = resultNs;
        this.resultHead = (this.resultHead + 1) % RESULT_RING;
        if (this.resultCount < RESULT_RING) {
            this.resultCount++;
        }
        resolvePending();
    }

    // TRUE when the frame stream looks inconsistent, FALSE when it looks consistent, null when undecided.
    @Nullable
    public final Boolean verdict() {
        // Resolving first makes expired frames count as unmatched before the ratios are taken.
        resolvePending();
        int frames = this.framesSeen;
        if (frames < MIN_FRAMES || this.resultsSeen == 0) {
            return null;
        }
        int matched = this.framesMatched;
        int unmatched = this.framesUnmatched;
        int matchSample = matched + unmatched;
        boolean hasMatchSample = matchSample >= MIN_FRAMES;
        // Each test uses a half threshold: 12 unmatched out of 20 resolved frames (24 >= 20) is a
        // low match, while 9 out of 20 is not.
        boolean lowMatch = hasMatchSample && unmatched * 2 >= matchSample;
        boolean badOrder = this.framesOutOfOrder * 2 >= frames;
        boolean offClock = this.framesOffClock * 2 >= frames;
        boolean metadataBad = this.resultsSeen >= MIN_FRAMES && this.resultsOutOfOrder * 2 >= this.resultsSeen;
        boolean metadataUnusable = this.resultsMetadataUnusable * 2 >= this.resultsSeen;
        if (lowMatch || badOrder || offClock || metadataBad) {
            return true;
        }
        // Consistent only with enough resolved frames, a match within the last 20 frames and
        // usable metadata on more than half the results; otherwise the verdict stays undecided.
        if (hasMatchSample && this.framesSinceMatch < MIN_FRAMES && !metadataUnusable) {
            return false;
        }
        return null;
    }

    /**
     * resultsMetadataUnusable feeds verdict but is not among the twelve exported entries.
     */
    public final Map<String, Integer> counters() {
        Pair[] answerArr = new Pair[12];
        answerArr[0] = new Pair("frames", Integer.valueOf(this.framesSeen));
        answerArr[1] = new Pair("frames_matched", Integer.valueOf(this.framesMatched));
        answerArr[2] = new Pair("frames_unmatched", Integer.valueOf(this.framesUnmatched));
        answerArr[3] = new Pair("frames_out_of_order", Integer.valueOf(this.framesOutOfOrder));
        answerArr[4] = new Pair("frames_off_clock", Integer.valueOf(this.framesOffClock));
        answerArr[5] = new Pair("results", Integer.valueOf(this.resultsSeen));
        answerArr[6] = new Pair("results_out_of_order", Integer.valueOf(this.resultsOutOfOrder));
        answerArr[7] = new Pair("results_out_of_range", Integer.valueOf(this.resultsOutOfRange));
        answerArr[8] = new Pair("results_non_positive", Integer.valueOf(this.resultsNonPositive));
        answerArr[9] = new Pair("results_metadata_missing", Integer.valueOf(this.resultsMetadataMissing));
        answerArr[10] = new Pair("frames_dropped", Integer.valueOf(this.framesDropped));
        answerArr[11] = new Pair("frames_since_match", Integer.valueOf(this.framesSinceMatch));
        return MapUtils.mapOf(answerArr);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
