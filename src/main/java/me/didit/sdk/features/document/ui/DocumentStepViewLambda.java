/*
 * Implements a no-argument Kotlin function whose invoke forwards to
 * DocumentStepViewKt$DocumentStepView$1.noOpAction and returns that result unchanged.
 */
package me.didit.sdk.features.document.ui;

import kotlin.jvm.functions.Function0;

public final class DocumentStepViewLambda implements Function0 {
    @Override
    public final Object invoke() {
        return DocumentStepViewKt$DocumentStepView$1.noOpAction();
    }
}
