package me.didit.sdk.features.face.capture;

import android.graphics.Bitmap;
import android.graphics.RectF;

import me.didit.sdk.features.face.camera.PixelRect;

/**
 * Geometry for the face crop box: the face rect widened by side, top and bottom margins (as
 * fractions of the face size) and clamped to the frame.
 */
public final class FaceCrop {
    public static final int $stable = 0;

    public static final FaceCrop INSTANCE = new FaceCrop();

    private FaceCrop() {}

    public static final double MARGIN_SIDE = 0.65;
    public static final double MARGIN_TOP = 0.77;
    public static final double MARGIN_BOTTOM = 0.51;

    /** Crop {@code upright} to {@code faceRect}. */
    public Bitmap crop(Bitmap upright, PixelRect faceRect) {
        // Bitmap.createBitmap throws when the rect reaches past upright, so pass a rect computed
        // by rect() against this bitmap's own size.
        return Bitmap.createBitmap(upright, faceRect.getX(), faceRect.getY(), faceRect.getWidth(), faceRect.getHeight());
    }

    /**
     * The crop rect within the frame, or null when it collapses to zero/negative size.
     */
    public PixelRect rect(double faceX, double faceY, double faceW, double faceH,
                          int imageWidth, int imageHeight) {
        // Left and top move out by the margins and are clamped at 0. Example: faceX 100, faceW 100
        // gives round(100 - 65) = 35.
        double croppedX = Math.max(0, JsMathKt.jsRound(faceX - MARGIN_SIDE * faceW));
        double croppedY = Math.max(0, JsMathKt.jsRound(faceY - MARGIN_TOP * faceH));
        // 1.65 = 1 + MARGIN_SIDE, 1.51 = 1 + MARGIN_BOTTOM
        double right = Math.min(imageWidth, JsMathKt.jsRound(1.65 * faceW + faceX));
        // Right and bottom are clamped to the frame. Same example: right = round(165 + 100) = 265,
        // so the width is 230.
        double bottom = Math.min(imageHeight, JsMathKt.jsRound(1.51 * faceH + faceY));
        // Happens when the face lies wholly outside the frame, so a clamp lands on or before the
        // opposite edge.
        if (right <= croppedX || bottom <= croppedY) {
            return null;
        }
        return new PixelRect((int) croppedX, (int) croppedY, (int) (right - croppedX), (int) (bottom - croppedY));
    }

    /** RectF overload; delegates to the coordinate form. */
    public PixelRect rect(RectF faceRect, int imageWidth, int imageHeight) {
        return rect(faceRect.left, faceRect.top, faceRect.width(), faceRect.height(),
                imageWidth, imageHeight);
    }

}
