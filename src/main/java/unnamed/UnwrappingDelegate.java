/*
 * Pairs a function with a source xa0. A source that is itself an UnwrappingDelegate is replaced by
 * its inner source, so delegates never nest.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class UnwrappingDelegate implements xa0 {
    public final Function1 function;
    public final xa0 source;

    public UnwrappingDelegate(xa0 source, Function1 function) {
        // A null source throws NullPointerException here, before any field is set.
        source.getClass();
        this.function = function;
        this.source = source instanceof UnwrappingDelegate
            ? ((UnwrappingDelegate) source).source
            : source;
    }
}
