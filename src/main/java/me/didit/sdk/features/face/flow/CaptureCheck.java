package me.didit.sdk.features.face.flow;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * What a quality or pose check said, plus the action it decided on.
 */
public final class CaptureCheck {

    private final Map<String, Object> reading;

    /**
     * True when the check said stop: the quality gate is rejecting this
     * photo, the pose check says no.
     */
    private final boolean flagged;

    /**
     * The action it decided on, derived from `flagged` and the retake limit.
     */
    private final CaptureAction action;

    /**
     * The attempt this check was on, 1-based.
     */
    private final int attempt;

    /**
     * The retake limit the check ran against.
     */
    private final int maxRetakes;

    /**
     * True when the check said stop.
     *
     * The quality gate rejecting this photo, the pose check saying no.
     */
    public final boolean getFlagged() {
        return flagged;
    }

    /**
     * The action it decided on, derived from `flagged` and the retake limit.
     */
    public final CaptureAction getAction() {
        return action;
    }

    /**
     * The attempt this check was on, 1-based.
     */
    public final int getAttempt() {
        return attempt;
    }

    /**
     * The retake limit the check ran against.
     */
    public final int getMaxRetakes() {
        return maxRetakes;
    }

    public final Map<String, Object> getReading() {
        return reading;
    }

    public CaptureCheck(Map<String, ? extends Object> reading, boolean flagged, int index, int maxRetakes) {
        this.reading = (Map<String, Object>) reading;
        this.flagged = flagged;
        this.maxRetakes = maxRetakes;
        // An unflagged check always uploads. A flagged check retakes while index < maxRetakes:
        // with maxRetakes 2, index 0 and 1 retake and index 2 uploads at the limit.
        this.action = !flagged ? CaptureAction.UPLOAD : index < maxRetakes ? CaptureAction.RETAKE : CaptureAction.UPLOAD_AT_LIMIT;
        // index is 0-based and attempt is stored 1-based, so index 2 becomes attempt 3. The action
        // above is decided on the raw index.
        this.attempt = index + 1;
    }

    /**
     * Snapshot of the check: the reading plus the flat
     * `action`, `attempt`, `maxRetakes`.
     */
    public final Map<String, Object> toDetails() {
        // The three flat keys sit next to whatever keys the reading already holds.
        return MapsKt.plus(reading, MapsKt.mapOf(new Pair[] {new Pair("action", this.action.getValue()), new Pair("attempt", this.attempt), new Pair("maxRetakes", this.maxRetakes)}));
    }
}
