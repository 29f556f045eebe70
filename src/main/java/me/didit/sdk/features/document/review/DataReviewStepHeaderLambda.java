/*
 * Forms the body of the shared composable lambda held by ComposableSingletons$DataReviewScreenKt.
 * The generic invoke unboxes the composer and the change flags and returns Unit, and the typed
 * invoke either skips or draws the step progress header.
 */
package me.didit.sdk.features.document.review;

import kotlin.Unit;

import me.didit.sdk.ui.components.ProblemScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;

final class DataReviewStepHeaderLambda implements Function2 {
    public static final DataReviewStepHeaderLambda INSTANCE = new DataReviewStepHeaderLambda();

    public DataReviewStepHeaderLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        ComposerImpl composerImpl;
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((i & 3) == 2) {
            composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // The trailing 1 marks the first argument as defaulted, so the header uses its default in
        // place of the null.
        ProblemScreenKt.StepProgressHeader(null, composer, 0, 1);
    }
}
