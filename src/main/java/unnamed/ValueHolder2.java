/*
 * Single-method contract for anything that exposes one value as an untyped Object.
 */
package unnamed;

public interface ValueHolder2 {
    Object getValue();
}
