/*
 * Delivers frame callbacks on a background HandlerThread created on first use. postFrame posts to
 * that thread's Handler, which registers a one-shot Choreographer callback, so the block receives
 * the frame time on that thread. stop quits the thread and forgets it, and the next postFrame
 * starts a new one. Both methods are synchronized, so the handler and thread fields change
 * together.
 */
package me.didit.sdk.features.face.detection;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.Choreographer;

import kotlin.jvm.functions.Function1;

public final class ChoreographerFrameClock implements FrameClock {
    public static final int $stable = 8;
    /**
     * Null until the first postFrame and again after stop.
     */
    private Handler handler;
    private HandlerThread thread;

    /**
     * Boxes the frame time as a Long because Function1 takes an Object.
     */
    private static final void postFrame$lambda$2(Function1 block, long frameTimeNanos) {
        block.invoke(Long.valueOf(frameTimeNanos));
    }

    // Runs on the loop thread, so the callback goes to that thread's Choreographer.
    private static final void postFrame$lambda$3(final Function1 block) {
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public final void doFrame(long frameTimeNanos) {
                postFrame$lambda$2(block, frameTimeNanos);
            }
        });
    }

    @Override
    public synchronized void postFrame(final Function1 block) {
        Handler handler = this.handler;
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("FaceDetectionLoop");
            handlerThread.start();
            this.thread = handlerThread;
            handler = new Handler(handlerThread.getLooper());
            this.handler = handler;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                ChoreographerFrameClock.postFrame$lambda$3(block);
            }
        });
    }

    @Override
    public synchronized void stop() {
        HandlerThread handlerThread = this.thread;
        if (handlerThread != null) {
            // quitSafely lets messages that are already due run before the looper ends.
            handlerThread.quitSafely();
        }
        this.thread = null;
        this.handler = null;
    }
}
