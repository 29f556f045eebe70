/*
 * Immutable rotated face region from faceRegion: centre and size as fractions of photo width and
 * height, rotation in radians; the constructor takes width before height.
 */
package me.didit.sdk.autodetection.tinydetect.pose;

public final class FaceRegion {
    public static final int $stable = 0;
    private final double cx;
    private final double cy;
    private final double height;
    private final double rotation;
    private final double width;

    public FaceRegion(double cx, double cy, double width, double height, double rotation) {
        this.cx = cx;
        this.cy = cy;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public final double getCx() {
        return this.cx;
    }

    public final double getCy() {
        return this.cy;
    }

    public final double getHeight() {
        return this.height;
    }

    public final double getRotation() {
        return this.rotation;
    }

    public final double getWidth() {
        return this.width;
    }
}
