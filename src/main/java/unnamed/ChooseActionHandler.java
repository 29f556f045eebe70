package unnamed;

import me.didit.sdk.features.document.components.DocumentFlow;
import me.didit.sdk.features.document.components.DocumentProblemViewKt;

/** Click of a problem-screen button that leaves through the flow: 0 upload instead, 1 choose another, 2 change country. */
public final class ChooseActionHandler implements Callback2 {
    private final DocumentFlow flow;
    private final int kind;

    public ChooseActionHandler(DocumentFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return DocumentProblemViewKt.onUploadInstead(flow);
            case 1:
                return DocumentProblemViewKt.onChooseAnother(flow);
            default:
                return DocumentProblemViewKt.onChangeCountry(flow);
        }
    }
}
