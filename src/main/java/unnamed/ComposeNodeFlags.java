package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/**
 * ComposeUiNode.Companion's constructor and setters under every name the compiled output uses
 * (obfuscated letters and readable names alike).
 */
public final class ComposeNodeFlags {
    private ComposeNodeFlags() {
    }

    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;

    public static final ComposeNodeConstructor b = new ComposeNodeConstructor(NODE.getConstructor());
    public static final ComposeNodeConstructor constructor = b;
    public static final ComposeNodeConstructor CONSTRUCTOR = b;
    public static final ComposeNodeConstructor Constructor = b;
    public static final ComposeNodeConstructor nodeFactory = b;
    public static final ComposeNodeConstructor factory = b;

    public static final ComposeNodeSetter d = new ComposeNodeSetter(NODE.getSetModifier());
    public static final ComposeNodeSetter setModifier = d;
    public static final ComposeNodeSetter SET_MODIFIER = d;
    public static final ComposeNodeSetter SetModifier = d;

    public static final ComposeNodeSetter e = new ComposeNodeSetter(NODE.getSetResolvedCompositionLocals());
    public static final ComposeNodeSetter setLocalMap = e;
    public static final ComposeNodeSetter setLocals = e;
    public static final ComposeNodeSetter SET_LOCALS = e;
    public static final ComposeNodeSetter SET_LOCAL_VALUES = e;
    public static final ComposeNodeSetter SET_COMPOSITION_LOCALS = e;
    public static final ComposeNodeSetter setCompositionLocalMap = e;
    public static final ComposeNodeSetter setResolvedCompositionLocals = e;
    /** The code names the locals setter "density" in places; its value is the local map. */
    public static final ComposeNodeSetter SetDensity = e;
    public static final ComposeNodeSetter setDensity = e;

    public static final ComposeNodeSetter f = new ComposeNodeSetter(NODE.getSetMeasurePolicy());
    public static final ComposeNodeSetter setMeasurePolicy = f;
    public static final ComposeNodeSetter SET_MEASURE_POLICY = f;
    public static final ComposeNodeSetter SetMeasurePolicy = f;

    public static final ComposeNodeSetter g = new ComposeNodeSetter(NODE.getSetCompositeKeyHash());
    public static final ComposeNodeSetter setCompositeKeyHash = g;
    public static final ComposeNodeSetter SET_COMPOSITE_KEY_HASH = g;
    public static final ComposeNodeSetter SetCompositeKeyHash = g;
    public static final ComposeNodeSetter SET_KEY_HASH = g;
    public static final ComposeNodeSetter SET_HASH = g;
    public static final ComposeNodeSetter setCompoundHash = g;
    public static final ComposeNodeSetter SetCompoundKey = g;
}
