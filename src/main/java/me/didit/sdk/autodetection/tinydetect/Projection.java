/*
 * Holds an immutable affine map from one 2D coordinate space to another as six coefficients. Each
 * of x and y computes one output coordinate from the same source point, so a caller maps a point
 * by calling both with the same srcX and srcY.
 */
package me.didit.sdk.autodetection.tinydetect;

public final class Projection {
    public static final int $stable = 0;
    private final float xFromX;
    private final float xFromY;
    private final float xOffset;
    private final float yFromX;
    private final float yFromY;
    private final float yOffset;

    public Projection(float xFromX, float xFromY, float xOffset, float yFromX, float yFromY, float yOffset) {
        this.xFromX = xFromX;
        this.xFromY = xFromY;
        this.xOffset = xOffset;
        this.yFromX = yFromX;
        this.yFromY = yFromY;
        this.yOffset = yOffset;
    }

    public final float getM0() {
        return this.xFromX;
    }

    public final float getM1() {
        return this.xFromY;
    }

    public final float getM3() {
        return this.xOffset;
    }

    public final float getM4() {
        return this.yFromX;
    }

    public final float getM5() {
        return this.yFromY;
    }

    public final float getM7() {
        return this.yOffset;
    }

    /**
     * Each output is a weighted sum of both inputs plus an offset. Example: with xFromX 2, xFromY
     * 0 and xOffset 10, the source point (3, 5) gives 0*5 + 2*3 + 10 = 16.
     */
    public final float x(float srcX, float srcY) {
        return (this.xFromY * srcY) + (this.xFromX * srcX) + this.xOffset;
    }

    public final float y(float srcX, float srcY) {
        return (this.yFromY * srcY) + (this.yFromX * srcX) + this.yOffset;
    }
}
