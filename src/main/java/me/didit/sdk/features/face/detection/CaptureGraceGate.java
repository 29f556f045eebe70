/*
 * Decides for each frame whether capture advances, tolerates an unsettled frame, or restarts. It
 * allows at most graceFrames tolerated frames in a row.
 */
package me.didit.sdk.features.face.detection;

public final class CaptureGraceGate {
    public static final int $stable = 8;
    private final int graceFrames;
    private int graceLeft;

    public CaptureGraceGate(int graceFrames) {
        this.graceFrames = graceFrames;
        this.graceLeft = graceFrames;
    }

    /**
     * A settled frame refills the budget. Example with graceFrames 2: three unsettled graceable
     * frames return GRACE, GRACE, then RESET, and RESET also refills the budget.
     */
    public final GateAction next(boolean isSettled, boolean canGrace) {
        if (isSettled) {
            this.graceLeft = this.graceFrames;
            return GateAction.ADVANCE;
        }
        if (canGrace) {
            int left = this.graceLeft;
            if (left > 0) {
                this.graceLeft = left - 1;
                return GateAction.GRACE;
            }
        }
        this.graceLeft = this.graceFrames;
        return GateAction.RESET;
    }

    public final void reset() {
        this.graceLeft = this.graceFrames;
    }
}
