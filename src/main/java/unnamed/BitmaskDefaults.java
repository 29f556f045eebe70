/*
 * Holds two shared constants: a zero index and a default long built by ig.d(0, 0, 15).
 */
package unnamed;

public abstract class BitmaskDefaults {
    public static final int ZERO_INDEX = 0;
    public static final long DEFAULT_MASK = ig.d(0, 0, 15);
}
