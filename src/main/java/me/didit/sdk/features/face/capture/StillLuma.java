package me.didit.sdk.features.face.capture;

import android.graphics.Bitmap;

import kotlin.Unit;

import me.didit.sdk.core.utils.SdkLogger;

import unnamed.ErrorHandlingKt;
import unnamed.PixelRowFunction;

/**
 * Decoded-bitmap luminance for a darkness heuristic. A coarse BT.601 mean over a strided
 * pixel subsample keeps it cheap on the full-resolution frame.
 */
public final class StillLuma {
    public static final int $stable = 0;

    public static final StillLuma INSTANCE = new StillLuma();

    private StillLuma() {}

    /** Mean BT.601 luma below which a capture is judged too dark. */
    public static final double DARK_MEAN_LUMA = 60;

    /** Subsample stride for the mean. */
    public static final int SAMPLE_STRIDE = 100;

    /**
     * True when {@code bitmap}'s coarse mean luma falls below {@link #DARK_MEAN_LUMA}; a read
     * failure degrades to not-dark.
     */
    public boolean isDark(Bitmap bitmap) {
        try {
            // Rows are fetched one at a time into a reused buffer, so no full-frame pixel array is
            // allocated.
            return isDark(meanLuma(bitmap.getWidth(), bitmap.getHeight(), (y, row) -> {
                bitmap.getPixels(row, 0, bitmap.getWidth(), 0, y, bitmap.getWidth(), 1);
                return Unit.INSTANCE;
            }));
        } catch (Exception e) {
            if (SdkLogger.INSTANCE.isEnabled()) {
                // Any exception, such as one from getPixels, is logged and the still counts as not
                // dark.
                ErrorHandlingKt.logError("[StillLuma] ", e.getMessage(), "CaptureKit");
            }
            return false;
        }
    }

    /** Strided mean BT.601 luma over rows fetched by {@code stridedPixels}; NaN for an empty still. */
    public double meanLuma(int width, int height, PixelRowFunction stridedPixels) {
        // The callback must fill row[0, width) for the given y; the buffer is reused for every
        // row.
        int[] row = new int[width];
        double sum = 0;
        int count = 0;
        // A flat sample index advances by SAMPLE_STRIDE across all pixels; a row is read only when
        // the index falls inside it, so the samples match a flat walk for any width.
        long flat = 0;
        for (int y = 0; y < height; y++) {
            // Long math keeps width * height from overflowing on large frames.
            long rowEnd = (long) (y + 1) * width;
            // Rows holding no sample are never fetched. Example: width 30 samples flat 0, 100,
            // 200, so only rows 0, 3 and 6 are read.
            if (flat >= rowEnd) continue;
            stridedPixels.invoke(y, row);
            while (flat < rowEnd) {
                int x = (int) (flat - (long) y * width);
                sum += luma(row[x]);
                count++;
                flat += SAMPLE_STRIDE;
            }
        }
        // Zero width or height leaves count at 0 and returns NaN.
        return sum / count;
    }

    /** Strided mean BT.601 luma over a flat pixel array. */
    public double meanLuma(int[] pixels) {
        double sum = 0;
        int count = 0;
        // Samples pixels 0, 100, 200 and so on, the same points as the row-wise form. An empty
        // array gives NaN.
        for (int i = 0; i < pixels.length; i += SAMPLE_STRIDE) {
            sum += luma(pixels[i]);
            count++;
        }
        return sum / count;
    }

    /** True when the mean luma is below {@link #DARK_MEAN_LUMA}. */
    public boolean isDark(double meanLuma) {
        // NaN compares false here, so an empty still is never dark.
        return meanLuma < DARK_MEAN_LUMA;
    }

    /** BT.601 luma of one ARGB pixel. */
    public double luma(int pixel) {
        // Alpha is ignored.
        int r = (pixel >> 16) & 0xFF;
        int g = (pixel >> 8) & 0xFF;
        int b = pixel & 0xFF;
        // Weights sum to 1, so the result lies in 0 to 255: white gives 255, grey 128 gives 128.
        return 0.299 * r + 0.587 * g + 0.114 * b;
    }

}
