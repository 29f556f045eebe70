package unnamed;

import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.investigator.ui.InvestigatorActions;

/** The two-argument default callbacks of the compiled output, chosen by index: 13 update text (text, max length). */
public final class IndexedFunction2 implements Function2 {
    private final int index;

    public IndexedFunction2(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (index) {
            case 13:
                return InvestigatorActions.defaultUpdateText(((Number) second).intValue(), (String) first);
            default:
                throw new IllegalStateException("unknown callback " + index);
        }
    }
}
