package unnamed;

public interface ArityProvider extends h51 {
    /**
     * Implementations report their arity; nothing else is declared here.
     */
    public abstract int getArity();
}
