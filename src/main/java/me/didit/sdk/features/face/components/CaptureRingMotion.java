/*
 * Eases a displayed ring value toward the latest capture progress once per frame, and times a
 * short flash after the TAKEN phase. Callers feed each progress state to follow(), then call
 * tick() with the frame time until it returns false. The shown value, phase and TAKEN time are
 * Compose snapshot states, so UI that reads them is redrawn when they change.
 */
package me.didit.sdk.features.face.components;

import me.didit.sdk.features.face.capture.CaptureProgress;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Per-frame interpolation state for the capture ring.
 *
 * <p>Instead of snapping, [shown] is eased toward [target] on every frame; [takenForMs] counts the
 * milliseconds spent in the TAKEN phase.
 */
public final class CaptureRingMotion {
    public static final int $stable = 0;
    /**
     * While in TAKEN, tick keeps returning true until takenForMs passes 320 ms, unless
     * reduceMotion is set.
     */
    private static final long FLASH_MS = 320;
    private static final float FULL_EPS = 0.002f;
    /**
     * Time constant of the easing: after 80 ms the remaining gap has shrunk by 1 - e^-1, about
     * 63%.
     */
    private static final float TAU_MS = 80.0f;
    /**
     * Null means no previous frame to measure from, so the next tick uses zero elapsed time.
     */
    private Long lastFrameNanos;
    private float target;

    private final MutableFloatState shown$delegate;
    private final MutableState takenForMs$delegate;
    private final MutableState phase$delegate;

    public CaptureRingMotion() {
        shown$delegate = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        takenForMs$delegate = SnapshotStateKt.mutableStateOf(null, policy);
        phase$delegate = SnapshotStateKt.mutableStateOf(CaptureProgress.Phase.IDLE, policy);
    }

    private final void setPhase(CaptureProgress.Phase phase) {
        this.phase$delegate.setValue(phase);
    }

    private final void setShown(float f) {
        this.shown$delegate.setFloatValue(f);
    }

    private final void setTakenForMs(Float f) {
        this.takenForMs$delegate.setValue(f);
    }

    /**
     * Returns false only for PAUSED. takenForMs starts at 0 on entering TAKEN, keeps counting
     * while TAKEN repeats, and becomes null for any other phase. Clearing lastFrameNanos on PAUSED
     * keeps the time spent paused from counting as elapsed on the next tick.
     */
    public final boolean follow(CaptureProgress.State value) {
        setPhase(value.getPhase());
        this.target = (float) value.getValue();
        setTakenForMs(value.getPhase() == CaptureProgress.Phase.TAKEN ? Float.valueOf(getTakenForMs() != null ? getTakenForMs().floatValue() : 0.0f) : null);
        if (value.getPhase() == CaptureProgress.Phase.PAUSED) {
            this.lastFrameNanos = null;
        }
        return value.getPhase() != CaptureProgress.Phase.PAUSED;
    }

    public final CaptureProgress.Phase getPhase() {
        return (CaptureProgress.Phase) this.phase$delegate.getValue();
    }

    public final float getShown() {
        return this.shown$delegate.getFloatValue();
    }

    public final Float getTakenForMs() {
        return (Float) this.takenForMs$delegate.getValue();
    }

    public final boolean tick(long frameNanos, boolean reduceMotion) {
        Number lastFrameNanos = this.lastFrameNanos;
        float elapsedMs = (lastFrameNanos != null ? (frameNanos - lastFrameNanos.longValue()) : 0.0f) / 1000000.0f;
        // Example: target 1, shown 0, 16 ms elapsed gives a factor of 1 - e^-0.2, about 0.181, so
        // shown becomes 0.181. With reduceMotion the ring jumps straight to the target.
        float next = reduceMotion ? this.target : getShown() + (1.0f - ((float) Math.exp(-elapsedMs / TAU_MS))) * (this.target - getShown());
        setShown(next);
        // Snap once close enough so the animation can settle.
        if (Math.abs(this.target - getShown()) < FULL_EPS) {
            setShown(this.target);
        }
        setTakenForMs(getTakenForMs() != null ? Float.valueOf(getTakenForMs().floatValue() + elapsedMs) : null);
        // A null takenForMs maps to Float.MAX_VALUE, so there is no flash to wait for outside
        // TAKEN.
        boolean flashDone = reduceMotion || ((getTakenForMs() != null ? getTakenForMs().floatValue() : Float.MAX_VALUE) > FLASH_MS);
        boolean animating = !(getShown() == this.target && flashDone);
        // The frame time is kept only while animating. After the ring settles, the next tick again
        // starts with zero elapsed time.
        this.lastFrameNanos = animating ? Long.valueOf(frameNanos) : null;
        return animating;
    }
}
