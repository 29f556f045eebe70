/*
 * Key whose equality and hash come entirely from its wrapped KeyContent, so wrappers around equal
 * contents act as the same map key.
 */
package unnamed;

public final class KeyWrapper extends KeyBase {
    public final KeyContent key;

    public KeyWrapper(KeyContent key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof KeyWrapper) && this.key.equals(((KeyWrapper) obj).key);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
