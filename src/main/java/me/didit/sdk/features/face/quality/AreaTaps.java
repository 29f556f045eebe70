/*
 * Holds one output cell's resampling taps, its first source index and per-cell overlap weights,
 * built by areaTable and read by resizeArea.
 */
package me.didit.sdk.features.face.quality;

final class AreaTaps {
    private final int start;
    private final double[] weights;

    public AreaTaps(int start, double[] weights) {
        this.start = start;
        this.weights = weights;
    }

    public final int getStart() {
        return this.start;
    }

    public final double[] getWeights() {
        return this.weights;
    }
}
