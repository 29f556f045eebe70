/*
 * Immutable value pairing a density with a font scale, exposed through yi0's c() and p() and
 * compared by value.
 */
package unnamed;

public final class DensityImpl implements yi0 {
    public final float density;
    public final float fontScale;

    public DensityImpl(float f, float f2) {
        this.density = f;
        this.fontScale = f2;
    }

    @Override // unnamed.yi0
    public final float c() {
        return this.density;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DensityImpl)) {
            return false;
        }
        DensityImpl densityImpl = (DensityImpl) obj;
        // Float.compare, unlike ==, counts NaN as equal to NaN and 0.0f as different from -0.0f;
        // Float.hashCode in hashCode follows the same rules, so equal instances always hash alike.
        return Float.compare(this.density, densityImpl.density) == 0 && Float.compare(this.fontScale, densityImpl.fontScale) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.fontScale) + (Float.hashCode(this.density) * 31);
    }

    @Override // unnamed.yi0
    public final float p() {
        return this.fontScale;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DensityImpl(density=");
        sb.append(this.density);
        sb.append(", fontScale=");
        return ComposeRuntimeHelper.k(sb, this.fontScale, ')');
    }
}
