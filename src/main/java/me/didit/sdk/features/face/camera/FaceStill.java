/*
 * Immutable record of one still-capture attempt, ending in a StillOutcome. The constructor checks
 * only outcome for null. Bitmap, jpeg, error, canvas and the resolve time may all be null, so
 * readers check them before use.
 */
package me.didit.sdk.features.face.camera;

import android.graphics.Bitmap;

// Captured still: bitmap, JPEG, rotation, optional error and canvas data, timing, and outcome.
public final class FaceStill {
    public static final int $stable = 8;
    private final Bitmap bitmap;
    private final byte[] jpeg;
    private final int rotationDegrees;
    private final Throwable error;
    private final CanvasStill canvas;
    private final long takePhotoStartedAtMs;
    /**
     * Boxed so it can be null, unlike the primitive start time.
     */
    private final Long takePhotoResolvedAtMs;
    private final StillOutcome outcome;
    public FaceStill(Bitmap bitmap, byte[] jpeg, int rotationDegrees, Throwable error, CanvasStill canvas, long takePhotoStartedAtMs, Long takePhotoResolvedAtMs, StillOutcome outcome) {
        super();
        // getClass() throws NullPointerException when outcome is null; it is the only argument
        // checked this way.
        outcome.getClass();
        this.bitmap = bitmap;
        this.jpeg = jpeg;
        this.rotationDegrees = rotationDegrees;
        this.error = error;
        this.canvas = canvas;
        this.takePhotoStartedAtMs = takePhotoStartedAtMs;
        this.takePhotoResolvedAtMs = takePhotoResolvedAtMs;
        this.outcome = outcome;
    }
    public final Bitmap getBitmap() {
        return this.bitmap;
    }
    public final CanvasStill getCanvas() {
        return this.canvas;
    }
    public final Throwable getError() {
        return this.error;
    }
    public final byte[] getJpeg() {
        return this.jpeg;
    }
    public final StillOutcome getOutcome() {
        return this.outcome;
    }
    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }
    public final Long getTakePhotoResolvedAtMs() {
        return this.takePhotoResolvedAtMs;
    }
    public final long getTakePhotoStartedAtMs() {
        return this.takePhotoStartedAtMs;
    }
}
