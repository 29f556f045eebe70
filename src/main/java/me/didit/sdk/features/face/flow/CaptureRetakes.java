package me.didit.sdk.features.face.flow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

/**
 * The per-check entries recorded for a photo that's been retaken.
 */
public final class CaptureRetakes {

    /**
     * Appended one entry per checked attempt, in order; cleared wholesale by
     * [reset]. The lists it hands out are snapshots, so they never lose their
     * contents to later appends or the reset.
     */
    private final List<Map<String, Object>> poseEntries = new ArrayList<>();
    /**
     * Quality entries are kept apart from pose entries. Only recordQuality appends here, so the
     * two lists can differ in length.
     */
    private final List<Map<String, Object>> qualityEntries = new ArrayList<>();

    /**
     * The pose entries accrued since the buffer was last reset.
     */
    public final List<Map<String, Object>> getPose() {
        return CollectionsKt.toList(this.poseEntries);
    }

    /**
     * The quality entries accrued since the buffer was last reset.
     */
    public final List<Map<String, Object>> getQuality() {
        return CollectionsKt.toList(this.qualityEntries);
    }

    public CaptureRetakes() {
    }

    /**
     * Append the check's log entry, timestamped `at`.
     */
    public final void recordPose(CaptureCheck check, long areaMaskW) {
        // Each entry is the check's details plus an "at" key holding the given long, boxed.
        this.poseEntries.add(MapsKt.plus(check.toDetails(), new Pair("at", Long.valueOf(areaMaskW))));
    }

    public final void recordQuality(CaptureCheck check, long areaMaskW) {
        this.qualityEntries.add(MapsKt.plus(check.toDetails(), new Pair("at", Long.valueOf(areaMaskW))));
    }

    /**
     * Both lists are cleared together, so pose and quality history always restart from empty at
     * the same point.
     */
    public final void reset() {
        this.poseEntries.clear();
        this.qualityEntries.clear();
    }
}
