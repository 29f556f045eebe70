package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;
import me.didit.sdk.features.idmethods.ui.IdMethodsEntryScreenKt;

/** The ID-method entry screen's lookup callback (kind 2): picks the ID lookup option through onSelect. */
public final class FunctionAdapter implements Function0 {
    private final Function1 onSelect;
    private final int kind;

    public FunctionAdapter(Function1 onSelect, int kind) {
        this.onSelect = onSelect;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return IdMethodsEntryScreenKt.onIdLookupSelected(onSelect);
    }
}
