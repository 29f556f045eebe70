/*
 * Resumption record for a suspended fetch on a FetchSource. invokeSuspend stores the result, sets
 * label's top bit and re-enters fetch with this record.
 */
package unnamed;

public final class SuspendedFetcher extends ContinuationImpl {
    public FetchSource savedSource;

    public int label;

    public Object result;
    public final FetchSource source;

    public SuspendedFetcher(final FetchSource receiver, final ContinuationImpl continuation) {
        super(continuation);
        this.source = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetch(this);
    }
}
