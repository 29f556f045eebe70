package unnamed;

import kotlin.jvm.functions.Function0;

/** ComposeUiNode's constructor under the alias types the compiled output declares it as. */
public final class ComposeNodeConstructor implements ComposeApplier, NodeFactory, NodeConstructor, Function0 {
    private final Function0 constructor;

    public ComposeNodeConstructor(Function0 constructor) {
        this.constructor = constructor;
    }

    @Override
    public Object invoke() {
        return constructor.invoke();
    }
}
