package unnamed;

import kotlin.jvm.functions.Function0;

import me.didit.sdk.features.investigator.ui.InvestigatorActions;

/** The no-argument default callbacks of the compiled output, chosen by index: 14 close, 15 add photo, 16 send. */
public final class IndexedCallback implements Function0 {
    private final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 14:
                return InvestigatorActions.defaultClose();
            case 15:
                return InvestigatorActions.defaultAddPhoto();
            case 16:
                return InvestigatorActions.defaultSend();
            default:
                throw new IllegalStateException("unknown callback " + index);
        }
    }
}
