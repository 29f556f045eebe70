/*
 * Pairs a rotation matrix with a scale factor; both are stored as passed, without copying.
 */
package me.didit.sdk.autodetection.tinydetect.pose;

final class Procrustes {
    private final double[][] rotation;
    private final double scale;

    public Procrustes(double[][] rotation, double scale) {
        this.rotation = rotation;
        this.scale = scale;
    }

    public final double[][] getRotation() {
        return this.rotation;
    }

    public final double getScale() {
        return this.scale;
    }
}
