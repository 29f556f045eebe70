package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * One of ComposeUiNode's setters (modifier, measure policy, locals, key hash) under the alias
 * types the compiled output declares it as. Hands on to the real setter.
 */
public final class ComposeNodeSetter implements VerticalArrangement, ComposeCallback, NodeLambda, NodeSetter, LayoutLambda, KeyHashSetter, ComposeLambda, CompositeKeyHashSetter, LayoutFunctions {
    private final Function2 setter;

    public ComposeNodeSetter(Function2 setter) {
        this.setter = setter;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return setter.invoke(node, value);
    }
}
