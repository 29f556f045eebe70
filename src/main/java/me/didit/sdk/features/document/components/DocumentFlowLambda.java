package me.didit.sdk.features.document.components;

import unnamed.Callback2;
import kotlin.jvm.functions.Function1;

// Dispatches to one of several no-argument callbacks chosen by index.
public final class DocumentFlowLambda implements Callback2 {
    public final int index;
    public final Object value;

    public DocumentFlowLambda(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int selector = index;
        Object value = this.value;
        // value must be a DocumentFlow for index 0 or 1 and an Function1 for any other index, or the
        // cast throws ClassCastException.
        switch (selector) {
            case 0:
                return DocumentProblemViewKt$OutOfTriesView$1$1.onUploadInstead((DocumentFlow) value);
            case 1:
                return DocumentProblemViewKt$OutOfTriesView$1$1.onChooseAnother((DocumentFlow) value);
            default:
                return CountrySelectionModalKt$SearchField$1.clearSearch((Function1) value);
        }
    }
}
