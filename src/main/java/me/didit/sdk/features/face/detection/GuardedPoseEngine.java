/*
 * Wraps a FacePoseEngine so that estimate and close share one lock. Once closed, estimate returns
 * null without touching the engine, and later close calls do nothing. An IOException from the
 * engine's close propagates unchecked.
 */
package me.didit.sdk.features.face.detection;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;

public final class GuardedPoseEngine implements Closeable {
    public static final int $stable = 8;
    private final FacePoseEngine engine;
    private boolean isClosed;

    public GuardedPoseEngine(FacePoseEngine engine) {
        this.engine = engine;
    }

    @Override
    public synchronized void close() {
        if (this.isClosed) {
            return;
        }
        // The flag is set before the engine closes, so even if that close throws, later calls
        // treat the engine as closed.
        this.isClosed = true;
        try {
            this.engine.close();
        } catch (IOException e) {
            // Rethrown unchanged; close() declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    public final synchronized FacePose estimate(Bitmap frame, FaceDetectionResult boundingBox) {
        if (this.isClosed) {
            return null;
        }
        return this.engine.estimate(frame, boundingBox);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
