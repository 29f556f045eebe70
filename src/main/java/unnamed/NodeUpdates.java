package unnamed;

/** ComposeUiNode's constructor and setters under the compiled output's names. */
public final class NodeUpdates {
    public static final ComposeNodeConstructor NODE_FACTORY = ComposeNodeFlags.constructor;
    public static final ComposeNodeSetter SET_MEASURE_POLICY = ComposeNodeFlags.setMeasurePolicy;
    public static final ComposeNodeSetter SET_LOCAL_MAP = ComposeNodeFlags.setLocalMap;
    public static final ComposeNodeSetter SET_KEY_HASH = ComposeNodeFlags.setCompositeKeyHash;
    public static final ComposeNodeSetter SET_MODIFIER = ComposeNodeFlags.setModifier;

    private NodeUpdates() {
    }
}
