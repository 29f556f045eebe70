/*
 * Layout modifier that delegates measuring to a replaceable three-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class LayoutModifierImpl extends xw1 implements al1 {
    public Function3 measureBlock;

    @Override // unnamed.al1
    public final yu1 i(MeasureContext measureContext, uu1 measurable, long j) {
        // The long constraint value is boxed in a d80 before the call; measureBlock must be set
        // and must return a yu1, or this throws.
        return (yu1) this.measureBlock.invoke(measureContext, measurable, new d80(j));
    }

    public final String toString() {
        return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ')';
    }
}
