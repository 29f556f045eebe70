/*
 * Placement callback that positions a target inside the x92 scope it receives, with the call
 * chosen by kind. Most kinds call x92.f or x92.d at offset 0,0, and kind 11 calls x92.g. Kind 8
 * places the target itself and mirrors its first-axis position for right-to-left layouts.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class RenderActionInvoker extends mk1 implements Function1 {
    public final int kind;
    public final y92 target;

    public RenderActionInvoker(y92 target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        y92 target = this.target;
        // Kinds 0, 2, 4, 7, 9, 12, 14 and any other unlisted value use x92.f; kinds 1, 3, 5, 6,
        // 10, 13 and 15 use x92.d.
        switch (kind) {
            case 0:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 1:
                x92.d(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 2:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 3:
                x92.d(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 4:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 5:
                x92.d(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 6:
                x92.d(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 7:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 8:
                x92 scope = (x92) obj;
                // A left-to-right layout, or a scope.b() of 0, places the target at offset 0 with
                // no mirroring.
                if (scope.a() == uk1.Ltr || scope.b() == 0) {
                    scope.c(target);
                    target.k0(tf1.c(0L, target.P), 0.0f, null);
                } else {
                    // Mirror the position for right-to-left layouts
                    long offset = rc3.c(scope.b() - target.L, 0);
                    // scope.c(target) runs before k0 in both branches; k0 gets the offset combined
                    // with target.P by tf1.c, plus 0.0f and null.
                    scope.c(target);
                    target.k0(tf1.c(offset, target.P), 0.0f, null);
                }
                return Unit.INSTANCE;
            case 9:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 10:
                x92.d(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 11:
                x92.g(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 12:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 13:
                x92.d(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 14:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            case 15:
                x92.d(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
            default:
                x92.f(target, 0, 0, (x92) obj);
                return Unit.INSTANCE;
        }
    }
}
