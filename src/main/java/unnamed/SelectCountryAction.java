package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 0: reports the preselected country's code to the select callback. */
public final class SelectCountryAction implements Callback2 {
    private final Function1 onSelect; private final int kind; private final String code;

    public SelectCountryAction(Function1 onSelect, int kind, String code) {
        this.onSelect = onSelect; this.kind = kind; this.code = code;
    }

    @Override
    public Object invoke() {
        onSelect.invoke(code);
        return Unit.INSTANCE;
    }
}
