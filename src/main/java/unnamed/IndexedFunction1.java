package unnamed;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.investigator.InvestigatorPhoto;
import me.didit.sdk.features.investigator.ui.InvestigatorActions;

/** The one-argument default callbacks of the compiled output, chosen by index: 0 remove photo, 1 redo steps. */
public final class IndexedFunction1 implements Function1 {
    private final int index;

    public IndexedFunction1(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object value) {
        switch (index) {
            case 0:
                return InvestigatorActions.defaultRemovePhoto((InvestigatorPhoto) value);
            case 1:
                return InvestigatorActions.defaultRedoSteps((String) value);
            default:
                throw new IllegalStateException("unknown callback " + index);
        }
    }
}
