package me.didit.sdk.features.document.review;

import kotlin.Unit;

import me.didit.sdk.ui.components.ProblemScreenKt;

import unnamed.b70;
import unnamed.j51;
import unnamed.w60;

/**
 * Composable body taking the composer and a changed-flags int; it renders the step progress header
 * and always returns Unit.
 */
final class DataReviewStepHeaderLambda implements j51 {
    public static final DataReviewStepHeaderLambda INSTANCE = new DataReviewStepHeaderLambda();

    public DataReviewStepHeaderLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((w60) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(w60 composer, int i) {
        b70 composerImpl;
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((i & 3) == 2) {
            composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        ProblemScreenKt.StepProgressHeader(null, composer, 0, 1);
    }
}
