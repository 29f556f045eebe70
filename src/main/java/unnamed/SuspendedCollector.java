/*
 * Resumption record for a suspended collect call on a CollectorSource, with fields that keep
 * values across suspension.
 */
package unnamed;

public final class SuspendedCollector extends ContinuationImpl {
    public CollectorSource savedSource;

    public CollectAction savedAction;

    public Callback2 savedBlock;

    public float savedFraction;

    public int label;

    public Object result;
    public final CollectorSource source;

    public SuspendedCollector(final CollectorSource receiver, ContinuationImpl initialContinuation) {
        super(initialContinuation);
        this.source = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit makes label negative: 1 becomes Integer.MIN_VALUE + 1. collect is
        // then re-entered with two null arguments and this record.
        this.label |= Integer.MIN_VALUE;
        Object li = this.source.collect(null, null, this);
        return li;
    }
}
