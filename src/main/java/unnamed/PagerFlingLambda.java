/*
 * Runs once per animation frame with an ad value. It clamps the current value read from ad.e
 * toward offset and passes the change since the last frame through snapSpec. When snapSpec leaves
 * that change unchanged, it is added to anim.L, and the pager may jump when it lags more than 100
 * pages. adVar.a() is called on overshoot past maxOffset, on a changed delta, or when am1.d holds;
 * scrollState.L is set false in the last two cases.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PagerFlingLambda extends mk1 implements Function1 {
    public final g21 pager;
    public final int page;
    public final float offset;
    public final mj2 anim;
    public final st2 snapSpec;
    public final lj2 scrollState;
    public final boolean reverse;
    public final float maxOffset;
    public final nj2 layout;
    public final int targetPage;
    public final pj2 exception;

    public PagerFlingLambda(g21 g21Var, int i, float f, mj2 mj2Var, st2 st2Var, lj2 lj2Var, boolean z, float f2, nj2 nj2Var, int i2, pj2 pj2Var) {
        super(1);
        this.pager = g21Var;
        this.page = i;
        this.offset = f;
        this.anim = mj2Var;
        this.snapSpec = st2Var;
        this.scrollState = lj2Var;
        this.reverse = z;
        this.maxOffset = f2;
        this.layout = nj2Var;
        this.targetPage = i2;
        this.exception = pj2Var;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        float f;
        ad adVar = (ad) obj;
        if (!qf1.F(this.pager, this.page)) {
            // Clamp toward offset: a positive offset caps the value from above, and a zero or
            // negative one floors it from below. For example, offset 300 with value 350 gives 300,
            // offset -300 with value -350 gives -300, and offset 300 with value -50 keeps -50.
            if (this.offset > 0.0f && ((Number) adVar.e.getValue()).floatValue() > this.offset) {
                f = this.offset;
            } else if (this.offset > 0.0f || !(((Number) adVar.e.getValue()).floatValue() < this.offset)) {
                f = ((Number) adVar.e.getValue()).floatValue();
            } else {
                f = this.offset;
            }
            float f2 = f;
            mj2 mj2Var = this.anim;
            float f3 = f2 - mj2Var.L;
            float a = this.snapSpec.a(f3);
            if (!qf1.F(this.pager, this.page) && !am1.d(this.reverse, this.pager, this.page, this.targetPage)) {
                // If snapSpec changes the delta, the step ends here without updating anim.L.
                if (f3 != a) {
                    adVar.a();
                    this.scrollState.L = false;
                    return Unit.INSTANCE;
                }
                mj2Var.L += f3;
                float f4 = this.maxOffset;
                if (this.reverse) {
                    if (((Number) adVar.e.getValue()).floatValue() > f4) {
                        adVar.a();
                    }
                } else if (((Number) adVar.e.getValue()).floatValue() < (-f4)) {
                    adVar.a();
                }
                // With layout.L at 2 or more, a gap over 100 between page and the reference page
                // triggers a jump to 100 pages from page; for example, page 250 against reference
                // 10 gives 240 > 100, so j(150, 0) is called.
                int i2 = this.layout.L;
                if (this.reverse) {
                    if (i2 >= 2) {
                        mo1 mo1Var = (mo1) z20.J0(((qo1) this.pager.M).h().j);
                        if (this.page - (mo1Var != null ? mo1Var.a : 0) > 100) {
                            ((qo1) this.pager.M).j(this.page - 100, 0);
                        }
                    }
                } else if (i2 >= 2 && this.pager.q() - this.page > 100) {
                    ((qo1) this.pager.M).j(this.page + 100, 0);
                }
            }
        }
        // When am1.d holds, the pager is set to page with targetPage as the second argument before
        // the step ends; otherwise, if qf1.F holds, a vh1 carrying exception.L is thrown.
        if (am1.d(this.reverse, this.pager, this.page, this.targetPage)) {
            ((qo1) this.pager.M).j(this.page, this.targetPage);
            this.scrollState.L = false;
            adVar.a();
        } else if (qf1.F(this.pager, this.page)) {
            throw new vh1(su1.h0(this.pager.h(this.page)), (cd) this.exception.L);
        }
        return Unit.INSTANCE;
    }
}
