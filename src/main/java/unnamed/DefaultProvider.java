package unnamed;

import me.didit.sdk.ui.components.VfBlocksKt;

/** Default values of the Vf composition locals: kind 19 = LocalVfCentered (false), 20 = LocalVfPlainList (true). */
public final class DefaultProvider implements kotlin.jvm.functions.Function0<Boolean> {
    private final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke() {
        return kind == 19 ? VfBlocksKt.isVfCentered() : VfBlocksKt.isVfPlainList();
    }
}
