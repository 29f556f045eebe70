package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's compareBy(vararg selectors): compares by each selector's key in turn. */
public final class ComparatorChain implements Comparator<Object> {
    private final Function1[] selectors;

    /** The int is the lambda id of compareBy's merged comparator class; it does not change the order. */
    public ComparatorChain(int id, Function1[] selectors) {
        this.selectors = selectors;
    }

    @Override
    public int compare(Object first, Object second) {
        for (Function1 selector : selectors) {
            int diff = ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
