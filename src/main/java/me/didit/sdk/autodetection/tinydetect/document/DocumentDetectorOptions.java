/*
 * Carries caller overrides for the document detector: an optional score threshold and a cap on the
 * number of results. A null threshold leaves the choice to the model metadata. A negative
 * maxResults means no cap, and the detector rejects 0. The shared defaults instance uses 0.3 and
 * one result.
 */
package me.didit.sdk.autodetection.tinydetect.document;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DocumentDetectorOptions {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 0;
    private static final DocumentDetectorOptions defaults = new DocumentDetectorOptions(Float.valueOf(0.3f), 1);
    private final int maxResults;
    private final Float scoreThreshold;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DocumentDetectorOptions getFE() {
            return DocumentDetectorOptions.defaults;
        }
    }

    /**
     * Bit 1 of mask replaces the threshold with null and bit 2 replaces maxResults with -1.
     * Example: mask 3 yields (null, -1), which means no threshold override and no cap.
     */
    public DocumentDetectorOptions(Float scoreThreshold, int maxResults, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : scoreThreshold, (mask & 2) != 0 ? -1 : maxResults);
    }

    public final int getMaxResults() {
        return this.maxResults;
    }

    public final Float getScoreThreshold() {
        return this.scoreThreshold;
    }

    public DocumentDetectorOptions(Float scoreThreshold, int maxResults) {
        this.scoreThreshold = scoreThreshold;
        this.maxResults = maxResults;
    }

    public DocumentDetectorOptions() {
        this((Float) null, 0, 3, (DefaultConstructorMarker) null);
    }
}
