package me.didit.sdk.features.face.flow;

import java.util.Map;

/**
 * What a quality check scored: the reading plus the verdict.
 */
public final class QualityReading {
    private final Map<String, Object> reading;
    private final boolean flagged;

    /**
     * The verdict: true to reject the photo.
     */
    public final boolean getFlagged() {
        return flagged;
    }

    public final Map<String, Object> getReading() {
        return reading;
    }

    /**
     * The map is stored as given, not copied. The cast only loosens the value type for reads.
     */
    public QualityReading(Map<String, ? extends Object> reading, boolean flagged) {
        this.reading = (Map<String, Object>) reading;
        this.flagged = flagged;
    }
}
