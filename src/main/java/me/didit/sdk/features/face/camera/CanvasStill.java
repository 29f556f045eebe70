/*
 * Immutable result of a canvas capture. It holds a bitmap, its JPEG bytes, a pixel size, a crop
 * and an encoding flag. The constructor checks only the bitmap, JPEG and crop for null, so width,
 * height and the flag can take any value.
 */
package me.didit.sdk.features.face.camera;

import android.graphics.Bitmap;

// Canvas result: bitmap, its JPEG, dimensions, crop rect, and whether the JPEG is Chrome-encoded.
public final class CanvasStill {
    public static final int $stable = 8;
    private final Bitmap bitmap;
    private final CanvasCrop crop;
    private final int height;
    private final byte[] jpeg;
    private final boolean isChromeEncoded;
    private final int width;
    public CanvasStill(Bitmap bitmap, byte[] jpeg, int width, int height, CanvasCrop crop, boolean isChromeEncoded) {
        super();
        // Calling getClass() on a null reference throws NullPointerException, so these three calls
        // act as null checks before any field is assigned.
        bitmap.getClass();
        jpeg.getClass();
        crop.getClass();
        this.bitmap = bitmap;
        this.jpeg = jpeg;
        this.width = width;
        this.height = height;
        this.crop = crop;
        this.isChromeEncoded = isChromeEncoded;
    }
    public final Bitmap getBitmap() {
        return this.bitmap;
    }
    public final CanvasCrop getCrop() {
        return this.crop;
    }
    public final int getHeight() {
        return this.height;
    }
    /**
     * Returns the stored array itself, so any caller that writes into it changes the bytes this
     * instance reports.
     */
    public final byte[] getJpeg() {
        return this.jpeg;
    }
    public final int getWidth() {
        return this.width;
    }
    public final boolean isChromeEncoded() {
        return this.isChromeEncoded;
    }
}
