package unnamed;

/** ComposeUiNode.Companion constructor and setters under the compiled output's names. */
public final class NodeOperations {
    private NodeOperations() {
    }

    public static final NodeFactory constructor = ComposeNodeFlags.constructor;
    public static final BinaryCallback setMeasurePolicy = (node, value) -> ComposeNodeFlags.setMeasurePolicy.invoke(node, value);
    public static final BinaryCallback setLocalValues = (node, value) -> ComposeNodeFlags.setLocals.invoke(node, value);
    public static final BinaryCallback setKeyHash = (node, value) -> ComposeNodeFlags.setCompositeKeyHash.invoke(node, value);
    public static final BinaryCallback setModifier = (node, value) -> ComposeNodeFlags.setModifier.invoke(node, value);
}
