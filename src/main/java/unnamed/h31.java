/*
 * Converts values between two paired float tables of equal, nonzero length. b calls
 * InterpolationUtils.interpolate from the first table to the second, and a calls it with the
 * tables swapped. equals and hashCode compare the tables' contents. The arrays are stored as
 * given, so later changes by the caller show through.
 */
package unnamed;

import java.util.Arrays;

public final class h31 implements f31 {
    public final float[] a;
    public final float[] b;

    public h31(float[] fromValues, float[] toValues) {
        if (fromValues.length == toValues.length && fromValues.length != 0) {
            this.a = fromValues;
            this.b = toValues;
            return;
        }
        // Mismatched or empty arrays end construction here. The throw null that follows ends it
        // with a NullPointerException even if the call returns.
        Unreachable.fail("Array lengths must match and be nonzero");
        throw null;
    }

    @Override
    public float a(float f) {
        return InterpolationUtils.interpolate(this.b, this.a, f);
    }

    @Override
    public float b(float f) {
        return InterpolationUtils.interpolate(this.a, this.b, f);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof h31)) {
            return false;
        }
        h31 other = (h31) obj;
        return Arrays.equals(this.a, other.a) && Arrays.equals(this.b, other.b);
    }

    @Override
    public int hashCode() {
        return (Arrays.hashCode(this.a) * 31) + Arrays.hashCode(this.b);
    }

    @Override
    public String toString() {
        String arrays = Arrays.toString(this.a);
        String arrays2 = Arrays.toString(this.b);
        return "FontScaleConverter{fromSpValues=" + arrays + ", toDpValues=" + arrays2 + "}";
    }
}
