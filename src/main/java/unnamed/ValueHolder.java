/*
 * Holds one stored value, set once at construction and never reassigned.
 */
package unnamed;

public final class ValueHolder {

    public final StoredValue value;

    public ValueHolder(StoredValue value) {
        this.value = value;
    }
}
