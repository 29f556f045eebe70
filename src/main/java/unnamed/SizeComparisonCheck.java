/*
 * Boolean test on a be3 state, evaluated on each call: kind 0 asks whether state.a.h() is above
 * zero, and any other kind asks whether state.a.h() is below state.b.h().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SizeComparisonCheck extends mk1 implements Function0 {
    public final int kind;
    public final be3 state;

    public SizeComparisonCheck(be3 state, int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        be3 state = this.state;
        boolean z = false;
        switch (kind) {
            case 0:
                if (state.a.h() > 0.0f) {
                    z = true;
                }
                break;
            default:
                // Equal values give false: for example, 5 and 5 give false, while 4 and 5 give
                // true.
                if (state.a.h() < state.b.h()) {
                    z = true;
                }
                break;
        }
        return Boolean.valueOf(z);
    }
}
