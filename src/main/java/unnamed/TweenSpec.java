/*
 * Immutable tween of duration, delay and easing that compares by value and produces a new ib2 each
 * time a() is called.
 */
package unnamed;

public final class TweenSpec implements ip0 {
    public final int durationMillis;
    public final vp0 easing;
    public final int delayMillis;

    public TweenSpec(int i, vp0 easing, int i2) {
        // Only the 4 bit of i2 matters: when it is set, xp0.a replaces the given easing, and the
        // delay is always 0. So i2 4 ignores easing, while i2 0 keeps it.
        this(i, 0, (i2 & 4) != 0 ? xp0.a : easing);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof TweenSpec) {
            TweenSpec tweenSpec = (TweenSpec) obj;
            if (tweenSpec.durationMillis == this.durationMillis && tweenSpec.delayMillis == this.delayMillis && wg1.d(tweenSpec.easing, this.easing)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return ((this.easing.hashCode() + (this.durationMillis * 31)) * 31) + this.delayMillis;
    }

    public TweenSpec(int i, int i2, vp0 easing) {
        this.durationMillis = i;
        this.delayMillis = i2;
        this.easing = easing;
    }

    @Override // unnamed.ip0
    public final cn3 a(aj3 aj3Var) {
        return new ib2(this.durationMillis, this.delayMillis, this.easing);
    }
}
