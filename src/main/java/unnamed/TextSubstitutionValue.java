/*
 * Mutable value holding an original text, its substitution, whether the substitution is shown, and
 * an optional layout cache, with equality and hashing over all four fields.
 */
package unnamed;

public final class TextSubstitutionValue {
    public vx1 layoutCache;
    public boolean isShowingSubstitution;
    public final md original;
    public md substitution;

    /**
     * A new value always starts with the substitution hidden and no layout cache.
     */
    public TextSubstitutionValue(md original, md substitution) {
        this.original = original;
        this.substitution = substitution;
        this.isShowingSubstitution = false;
        this.layoutCache = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextSubstitutionValue)) {
            return false;
        }
        TextSubstitutionValue that = (TextSubstitutionValue) other;
        // All four fields take part, including the cache, so two values with equal texts differ
        // when only one of them has a layout cached.
        return wg1.d(this.original, that.original) && wg1.d(this.substitution, that.substitution) && this.isShowingSubstitution == that.isShowingSubstitution && wg1.d(this.layoutCache, that.layoutCache);
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain: original, then substitution, then the flag through vh3.c,
        // then the cache, which adds 0 when it is null.
        int originalHash = this.original.hashCode() * 31;
        // Because substitution, the flag and the cache are mutable, changing any of them changes
        // the hash, so a value must not change while it is stored as a hash set element or map
        // key.
        int combined = vh3.c(this.isShowingSubstitution, (originalHash + this.substitution.hashCode()) * 31, 31);
        vx1 cache = this.layoutCache;
        return combined + (cache != null ? cache.hashCode() : 0);
    }

    @Override
    public final String toString() {
        md originalText = this.original;
        md substitutionText = this.substitution;
        boolean showing = this.isShowingSubstitution;
        vx1 cache = this.layoutCache;
        StringBuilder sb = new StringBuilder();
        sb.append("TextSubstitutionValue(original=");
        sb.append(originalText);
        sb.append(", substitution=");
        sb.append(substitutionText);
        sb.append(", isShowingSubstitution=");
        sb.append(showing);
        sb.append(", layoutCache=");
        sb.append(cache);
        sb.append(")");
        return sb.toString();
    }
}
