package unnamed;

import kotlin.jvm.functions.Function0;

import me.didit.sdk.features.kyb.components.DocumentGroupCardKt;

/** Kind 2: calls an optional callback when there is one (DocumentGroupCard's add button). */
public final class OptionalInvoker implements Function0<Object> {
    private final Function0 callback;
    private final int kind;

    public OptionalInvoker(Function0 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return DocumentGroupCardKt.invokeOnAdd(callback);
    }
}
