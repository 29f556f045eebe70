/*
 * Holds five optional overrides for event delivery, each of which may be null, including an
 * onError callback that receives a DiditEventException.
 */
package me.didit.sdk.signals;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

/** Optional overrides for the events delivery pipeline. */
public final class DiditEventsConfiguration {

    private final String baseUrl;
    private final Integer batchSize;
    private final Long flushIntervalMs;
    private final Integer maxQueueSize;
    private final Function1 onError;

    public DiditEventsConfiguration() {
        // Mask 31 sets bits 1 through 16, so every argument is replaced by null.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Nothing is validated here: the sizes and the interval are stored as given.
     */
    public DiditEventsConfiguration(String baseUrl, Integer batchSize, Long flushIntervalMs, Integer maxQueueSize, Function1 onError) {
        this.baseUrl = baseUrl;
        this.batchSize = batchSize;
        this.flushIntervalMs = flushIntervalMs;
        this.maxQueueSize = maxQueueSize;
        this.onError = onError;
    }

    public DiditEventsConfiguration(String baseUrl, Integer batchSize, Long flushIntervalMs, Integer maxQueueSize, Function1 onError, int mask, DefaultConstructorMarker marker) {
        // Every default here is null, so a set bit nulls its field: 1 for baseUrl, 2 for
        // batchSize, 4 for flushIntervalMs, 8 for maxQueueSize and 16 for onError.
        this((mask & 1) != 0 ? null : baseUrl, (mask & 2) != 0 ? null : batchSize, (mask & 4) != 0 ? null : flushIntervalMs,
                (mask & 8) != 0 ? null : maxQueueSize, (mask & 16) != 0 ? null : onError);
    }

    public String getBaseUrl() { return baseUrl; }
    public Integer getBatchSize() { return batchSize; }
    public Long getFlushIntervalMs() { return flushIntervalMs; }
    public Integer getMaxQueueSize() { return maxQueueSize; }
    public Function1<DiditEventException, kotlin.Unit> getOnError() { return onError; }
}
