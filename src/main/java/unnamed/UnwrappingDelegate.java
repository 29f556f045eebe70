package unnamed;

public final class UnwrappingDelegate implements xa0 {
    public final f51 function;
    public final xa0 source;

    public UnwrappingDelegate(xa0 source, f51 function) {
        // getClass() makes a null source fail here with NullPointerException.
        source.getClass();
        this.function = function;
        // Unwraps one level. Because this is the only constructor, source is never itself an
        // UnwrappingDelegate, so delegates never nest.
        this.source = source instanceof UnwrappingDelegate
            ? ((UnwrappingDelegate) source).source
            : source;
    }
}
