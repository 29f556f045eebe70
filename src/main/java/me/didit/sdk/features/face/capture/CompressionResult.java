package me.didit.sdk.features.face.capture;

import java.util.List;

/**
 * Result of a still compression: the encoded JPEG, whether it stayed over the size cap, and the
 * ordered {@link #trace} of the stages it passed through.
 */
public final class CompressionResult {
    public static final int $stable = 8;
    private final byte[] jpeg;
    private final List<CompressionStep> trace;
    private final boolean capped;

    /**
     * Note the argument order is jpeg, capped, trace. The array and list are kept as given, so
     * later changes by the caller show through the getters.
     */
    public CompressionResult(byte[] jpeg, boolean capped, List<CompressionStep> trace) {
        this.jpeg = jpeg;
        this.capped = capped;
        this.trace = trace;
    }

    /** Encoded bytes, exposed as the underlying array. */
    public byte[] getJpeg() {
        return jpeg;
    }

    /** True when the still is still over the size cap after compression. */
    public boolean getCapped() {
        return capped;
    }

    /** Ordered stage trace. */
    public List<CompressionStep> getTrace() {
        return trace;
    }
}
