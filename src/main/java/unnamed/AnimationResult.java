/*
 * Immutable pair of an animation's end reason code and its final AnimationState, with a toString
 * that spells out the reason.
 */
package unnamed;

public final class AnimationResult {
    public final androidx.compose.animation.core.AnimationState endState;
    public final int endReason;

    public AnimationResult(int endReason, androidx.compose.animation.core.AnimationState endState) {
        this.endState = endState;
        this.endReason = endReason;
    }

    public final String toString() {
        int reason = this.endReason;
        // Reason code 1 prints as BoundReached and 2 as Finished; any other code, including 0,
        // prints the text null.
        String str = reason != 1 ? reason != 2 ? "null" : "Finished" : "BoundReached";
        StringBuilder sb = new StringBuilder("AnimationResult(endReason=");
        sb.append(str);
        sb.append(", endState=");
        sb.append(this.endState);
        sb.append(')');
        return sb.toString();
    }
}
