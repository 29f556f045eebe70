/*
 * Shares one zero-length long array for callers that need an empty array.
 */
package unnamed;

public abstract class EmptyLongArrays {
    public static final long[] EMPTY_LONGS;

    static {
        new IntToken(0);
        EMPTY_LONGS = new long[0];
    }
}
