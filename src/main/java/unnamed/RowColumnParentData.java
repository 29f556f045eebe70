/*
 * Per-child layout data for a row or column. It holds a weight, a fill flag and a cross-axis
 * alignment, and provides value equality, hashing and a readable string.
 */
package unnamed;

public final class RowColumnParentData {
    public float weight = 0.0f;
    public boolean fill = true;
    public DpUnits crossAxisAlignment = null;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof RowColumnParentData)) return false;
        RowColumnParentData that = (RowColumnParentData) other;
        // Unlike ==, Float.compare treats two NaN weights as equal and tells 0.0 apart from -0.0.
        if (Float.compare(this.weight, that.weight) != 0) return false;
        return this.fill == that.fill
                && Intrinsics.areEqual(this.crossAxisAlignment, that.crossAxisAlignment);
    }

    @Override
    public final int hashCode() {
        int h = Float.hashCode(this.weight);
        // The hash mixes the same three fields that equals compares, starting from the weight.
        h = ListHashCombiner.combine(this.fill, h * 31, 31);
        DpUnits alignment = this.crossAxisAlignment;
        h += (alignment == null) ? 0 : alignment.hashCode();
        return h * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RowColumnParentData(weight=");
        sb.append(this.weight);
        sb.append(", fill=");
        sb.append(this.fill);
        sb.append(", crossAxisAlignment=");
        sb.append(this.crossAxisAlignment);
        sb.append(", flowLayoutData=");
        // flowLayoutData is always printed as null, since this class holds no such field.
        sb.append((Object) null);
        sb.append(')');
        return sb.toString();
    }
}
