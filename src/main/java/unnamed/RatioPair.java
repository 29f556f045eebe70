/*
 * Holds two longs and, for kind 1 only, prints them as a fraction, so 3 and 4 give "3/4"; other
 * kinds fall back to Object's default toString.
 */
package unnamed;

public final class RatioPair {
    public final int kind;
    public final long numerator;
    public final long denominator;

    public RatioPair(long j, long j2, int i) {
        this.kind = i;
        this.numerator = j;
        this.denominator = j2;
    }

    public String toString() {
        switch (this.kind) {
            case 1:
                return this.numerator + "/" + this.denominator;
            default:
                return super.toString();
        }
    }
}
