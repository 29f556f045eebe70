/*
 * Builds the shared default style once at class load, derived from vf3.d with an mq1 value
 * applied.
 */
package unnamed;

public abstract class TextStyleDefaults {
    public static final vf3 DefaultStyle;

    static {
        mq1 mq1Var = new mq1(lq1.a, 0);
        DefaultStyle = vf3.a(vf3.d, 0L, 0L, null, null, null, 0L, 0L, mq1Var, 0, 15204351);
    }
}
