/*
 * Bundles the raw output arrays of one model run with the input's width and height and the
 * Projection for mapping model coordinates back. The detector picks arrays from outputs by index,
 * so the list order must match the metadata's output indices.
 */
package me.didit.sdk.autodetection.tinydetect;

import java.util.List;

public final class TinyFrame {
    public static final int $stable = 8;
    private final int height;
    private final List<float[]> outputs;
    private final Projection projection;
    private final int width;

    public TinyFrame(int width, int height, Projection projection, List<float[]> outputs) {
        this.width = width;
        this.height = height;
        this.projection = projection;
        // The list is stored as given, so later changes by the caller show through here.
        this.outputs = outputs;
    }

    public final int getHeight() {
        return this.height;
    }

    public final List<float[]> getOutputs() {
        return this.outputs;
    }

    public final Projection getProjection() {
        return this.projection;
    }

    public final int getWidth() {
        return this.width;
    }
}
