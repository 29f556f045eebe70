package me.didit.sdk.features.document.components;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.ui.components.ProblemScreenKt;

/**
 * Top bar of the document progress screens: the step progress header with its default back action.
 */
final class ComposableSingletons$DocumentProgressScreensKt$1 implements Function2 {
    public static final ComposableSingletons$DocumentProgressScreensKt$1 INSTANCE = new ComposableSingletons$DocumentProgressScreensKt$1();

    public ComposableSingletons$DocumentProgressScreensKt$1() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        ProblemScreenKt.StepProgressHeader(null, composer, 0, 1);
    }
}
