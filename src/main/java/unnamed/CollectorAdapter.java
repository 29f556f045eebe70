/*
 * One-argument callback whose branch is picked by kind: kind 0 ignores its argument and wraps the
 * owner in a new a4, and every other kind casts the argument to a22, reads its a field and calls
 * owner.p().
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CollectorAdapter extends mk1 implements Function1 {
    /**
     * Selects the branch in invoke; 0 is the only value with its own case.
     */
    public final int kind;
    public final ee3 owner;

    public CollectorAdapter(ee3 owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ee3 owner = this.owner;
        switch (kind) {
            case 0:
                zk0 scope = (zk0) obj;
                return new a4(5, owner);
            default:
                long value = ((a22) obj).a;
                owner.p();
                return Unit.INSTANCE;
        }
    }
}
