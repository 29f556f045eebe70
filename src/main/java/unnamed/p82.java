/*
 * Relative reflective quadratic path step holding a dx, dy offset, with value equality and a
 * readable text form.
 */
package unnamed;

public final class p82 extends PathStep {
    public final float dx;
    public final float dy;

    public p82(float dx, float dy) {
        super(1);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof p82)) {
            return false;
        }
        p82 other = (p82) obj;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, which agrees with the
        // Float.hashCode values used in hashCode.
        if (Float.compare(this.dx, other.dx) != 0) {
            return false;
        }
        return Float.compare(this.dy, other.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // For example, dx 1 and dy 2 hash to Float.hashCode(2f) plus 31 times Float.hashCode(1f).
        return Float.hashCode(this.dy) + (Float.hashCode(this.dx) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RelativeReflectiveQuadTo(dx=");
        builder.append(this.dx);
        builder.append(", dy=");
        return ComposeRuntimeHelper.appendAndClose(builder, this.dy, ')');
    }
}
