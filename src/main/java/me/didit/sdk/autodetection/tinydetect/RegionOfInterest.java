/*
 * Immutable rectangle given by its center point, width and height in whatever units the caller
 * supplies. Nothing is clamped or validated, so zero or negative sizes pass through unchanged.
 */
package me.didit.sdk.autodetection.tinydetect;

public final class RegionOfInterest {
    public static final int $stable = 0;
    private final float centerX;
    private final float centerY;
    private final float height;
    private final float width;

    public RegionOfInterest(float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    public final float getCenterX() {
        return this.centerX;
    }

    public final float getCenterY() {
        return this.centerY;
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getWidth() {
        return this.width;
    }
}
