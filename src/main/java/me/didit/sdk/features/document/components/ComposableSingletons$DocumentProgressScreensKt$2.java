package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import me.didit.sdk.ui.components.ProblemScreenKt;

import kotlin.jvm.functions.Function3;

/**
 * Extra of the reading screen, under its text: a small running ring while the document is read.
 */
final class ComposableSingletons$DocumentProgressScreensKt$2 implements Function3 {
    public static final ComposableSingletons$DocumentProgressScreensKt$2 INSTANCE = new ComposableSingletons$DocumentProgressScreensKt$2();

    public ComposableSingletons$DocumentProgressScreensKt$2() {
    }

    @Override
    public Object invoke(Object column, Object composer, Object changed) {
        invoke((ColumnScope) column, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope column, Composer composer, int changed) {
        // The column bits play no part: skip when the composer bit reports unchanged.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        ProblemScreenKt.RunningRing_i1RSzL4(28.0F, 2.5F, composer, 54);
    }
}
