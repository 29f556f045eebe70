/*
 * Kotlin function type that reports how many parameters it takes.
 */
package unnamed;

public interface ArityProvider extends kotlin.Function {
    public abstract int getArity();
}
