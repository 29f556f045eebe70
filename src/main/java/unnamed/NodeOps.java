package unnamed;

/** ComposeUiNode's constructor and setters under the names of ProblemScreenKt. */
public final class NodeOps {
    public static final ComposeNodeConstructor factory = ComposeNodeFlags.constructor;
    public static final ComposeNodeSetter setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
    public static final ComposeNodeSetter setLocalMap = ComposeNodeFlags.setLocalMap;
    public static final ComposeNodeSetter setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
    public static final ComposeNodeSetter setModifier = ComposeNodeFlags.setModifier;

    private NodeOps() {
    }

    /** The locals setter under the contact composables' name. */
    public static final ComposeNodeSetter setLocals = ComposeNodeFlags.setLocalMap;
}
