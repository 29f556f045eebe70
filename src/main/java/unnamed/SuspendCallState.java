/*
 * Holds the resume state of a suspended call and re-enters SuspendOperations.perform with itself
 * when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallState extends ContinuationImpl {
    public int state;
    public Object result;
    public SuspendOwner owner;

    public SuspendCallState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of state before re-entering perform with this object.
        this.state |= Integer.MIN_VALUE;
        return SuspendOperations.perform(null, 0, this);
    }
}
