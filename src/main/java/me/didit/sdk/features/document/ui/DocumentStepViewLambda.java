package me.didit.sdk.features.document.ui;

import unnamed.e51;

/**
 * Takes no state; every invoke defers to noOpAction and returns its result.
 */
public final class DocumentStepViewLambda implements e51 {
    @Override
    public final Object invoke() {
        return DocumentStepViewKt$DocumentStepView$1.noOpAction();
    }
}
