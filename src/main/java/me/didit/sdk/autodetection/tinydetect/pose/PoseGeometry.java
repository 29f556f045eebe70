/*
 * Geometry parsed from the pose model: one x, y, z triple per point in canon and one weight per
 * point, both stored as passed.
 */
package me.didit.sdk.autodetection.tinydetect.pose;

import java.util.List;

public final class PoseGeometry {
    public static final int $stable = 8;
    private final List<double[]> canon;
    private final double[] weights;

    public PoseGeometry(List<double[]> canon, double[] weights) {
        this.canon = canon;
        this.weights = weights;
    }

    public final List<double[]> getCanon() {
        return this.canon;
    }

    public final double[] getWeights() {
        return this.weights;
    }
}
