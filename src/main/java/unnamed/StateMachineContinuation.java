/*
 * Continuation that records the resumed result and re-enters owner.h with itself.
 */
package unnamed;

public final class StateMachineContinuation extends t90 {
    public zq2 state;
    public Object result;
    public int label;
    public final ak owner;

    public StateMachineContinuation(ak akVar, t90 continuation) {
        super(continuation);
        this.owner = akVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the top bit keeps the lower bits of label while marking the re-entry for
        // owner.h.
        this.label |= Integer.MIN_VALUE;
        return this.owner.h(this);
    }
}
