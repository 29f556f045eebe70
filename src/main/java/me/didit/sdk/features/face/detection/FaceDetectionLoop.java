/*
 * Throttles camera frames sent to a detector. offer keeps only the newest bitmap, and the frame
 * clock calls onFrame, which submits that bitmap when no request is outstanding. onAnswered frees
 * the slot. The latest bitmap stays stored after submission, so it can be submitted again on later
 * frames until it is replaced or cleared. Each start gets a new generation, and callbacks from an
 * older generation stop their chain.
 */
package me.didit.sdk.features.face.detection;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class FaceDetectionLoop {
    /**
     * One second in nanoseconds. A request left unanswered this long no longer blocks a new
     * submission.
     */
    public static final long RESUBMIT_AFTER_NANOS = 1000000000;
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    private final FrameClock clock;
    private final Function1 submit;
    private final AtomicBoolean inFlight;
    /**
     * Holds only the newest frame. Earlier offers are overwritten and may never be submitted.
     */
    private final AtomicReference<Bitmap> latest;
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private final AtomicLong submittedAtNanos = new AtomicLong(0);
    private final AtomicInteger generation = new AtomicInteger(0);

    public FaceDetectionLoop(FrameClock clock, Function1 submit) {
        this.clock = clock;
        this.submit = submit;
        this.latest = new AtomicReference<>(null);
        this.inFlight = new AtomicBoolean(false);
    }

    // Takes the in-flight slot, or re-submits when the previous request has gone unanswered too long.
    private final boolean claim(long nowNanos) {
        // Example: submitted at 0 with no answer; a frame at 0.5 s is refused, and a frame at 1.0
        // s reaches the limit and submits again while inFlight stays true.
        if (this.inFlight.compareAndSet(false, true) || nowNanos - this.submittedAtNanos.get() >= RESUBMIT_AFTER_NANOS) {
            this.submittedAtNanos.set(nowNanos);
            return true;
        }
        return false;
    }

    private final void onFrame(int runGeneration, long frameTimeNanos) {
        // Frames scheduled by an earlier run are ignored.
        if (runGeneration != this.generation.get()) {
            return;
        }
        Bitmap bitmap = this.latest.get();
        if (bitmap != null && claim(frameTimeNanos)) {
            this.submit.invoke(bitmap);
        }
        // Rescheduling after every frame keeps one callback per frame while the generation
        // matches. The early return above is what ends a chain.
        schedule(runGeneration);
    }

    private final void schedule(final int runGeneration) {
        this.clock.postFrame(new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).longValue());
                return Unit.INSTANCE;
            }

            public final void invoke(long frameTimeNanos) {
                FaceDetectionLoop.this.onFrame(runGeneration, frameTimeNanos);
            }
        });
    }

    public final void clearFrame() {
        this.latest.set(null);
    }

    public final void offer(Bitmap frame) {
        this.latest.set(frame);
    }

    public final void onAnswered() {
        this.inFlight.set(false);
    }

    public final void start() {
        if (this.isRunning.compareAndSet(false, true)) {
            // Clears a slot left claimed by an unanswered request from a previous run.
            this.inFlight.set(false);
            schedule(this.generation.incrementAndGet());
        }
    }

    public final void stop() {
        if (this.isRunning.compareAndSet(true, false)) {
            // Advancing the generation makes callbacks that are already posted return without
            // rescheduling.
            this.generation.incrementAndGet();
            this.clock.stop();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
