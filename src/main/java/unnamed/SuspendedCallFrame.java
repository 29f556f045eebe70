/*
 * Continuation frame for a suspending call to ic3.c: resuming stores the result, marks the label
 * and re-enters ic3.c with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendedCallFrame extends t90 {
    public int label;
    public bk owner;
    public Object result;

    public SuspendedCallFrame(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the frame as resumed and keeps the low label bits.
        this.label |= Integer.MIN_VALUE;
        return ic3.c(null, this);
    }
}
