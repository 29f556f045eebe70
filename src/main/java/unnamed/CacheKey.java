/*
 * Immutable three-part key whose hash is computed once in the constructor from owner, config and
 * tag; equals matches the same instance, rejects null and other types, then compares each field
 * pair with e7.y.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public final bf1 owner;
    public final sd config;
    public final String tag;
    public final int hash;

    public CacheKey(bf1 owner, sd config, String tag) {
        this.owner = owner;
        this.config = config;
        this.tag = tag;
        // Arrays.hashCode accepts null elements, so any of the three fields may be null.
        this.hash = Arrays.hashCode(new Object[]{owner, config, tag});
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey o = (CacheKey) other;
        return e7.y(this.owner, o.owner) && e7.y(this.config, o.config) && e7.y(this.tag, o.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
