/*
 * Resumption record for a suspended run on a SuspendSource. invokeSuspend stores the result, sets
 * label's top bit and re-enters run with this record.
 */
package unnamed;

public final class SuspendedRunner extends ContinuationImpl {
    public SuspendSource savedSource;

    public int label;

    public Object result;
    public final SuspendSource source;

    public SuspendedRunner(final SuspendSource receiver, final ContinuationImpl continuation) {
        super(continuation);
        this.source = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.run(this);
    }
}
