package unnamed;

/**
 * Stands for ComposeUiNode.Companion where the compiled output null-checks it
 * ({@code ComposeNodeCompanion.h.getClass()}) or reads its constructor and setters.
 */
public final class ComposeNodeCompanion {
    public static final ComposeNodeCompanion h = new ComposeNodeCompanion();
    public static final ComposeNodeCompanion INSTANCE = h;
    public static final ComposeNodeCompanion Companion = h;
    public static final ComposeNodeCompanion companion = h;

    public static final ComposeNodeConstructor CONSTRUCTOR = ComposeNodeFlags.b;
    public static final ComposeNodeConstructor constructor = ComposeNodeFlags.b;
    public static final ComposeNodeSetter SET_MODIFIER = ComposeNodeFlags.d;
    public static final ComposeNodeSetter setModifier = ComposeNodeFlags.d;
    public static final ComposeNodeSetter SET_RESOLVED_LOCALS = ComposeNodeFlags.e;
    public static final ComposeNodeSetter setResolvedCompositionLocals = ComposeNodeFlags.e;
    public static final ComposeNodeSetter SET_MEASURE_POLICY = ComposeNodeFlags.f;
    public static final ComposeNodeSetter setMeasurePolicy = ComposeNodeFlags.f;
    public static final ComposeNodeSetter SET_COMPOSITE_KEY_HASH = ComposeNodeFlags.g;
    public static final ComposeNodeSetter setCompositeKeyHash = ComposeNodeFlags.g;

    private ComposeNodeCompanion() {
    }
}
