/*
 * Holds two constants computed once at class load: an int zero and a long from
 * ParcelHelper.pack(0, 0, 5).
 */
package unnamed;

public abstract class Constants {
    public static final int zero;
    public static final long zeroPadding;

    static {
        zero = 0;
        zeroPadding = ParcelHelper.pack(0, 0, 5);
    }
}
