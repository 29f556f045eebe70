/*
 * Stateless column block that draws a single FlowSpinner with the fixed arguments 56 and 3 and
 * default values for the rest.
 */
package me.didit.sdk.features.location.ui;

import kotlin.Unit;

import me.didit.sdk.ui.components.FlowShellKt;

import unnamed.ColumnScope;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function3;

final class ComposableSingletons$LocationStepViewKt$6 implements Function3 {
    public static final ComposableSingletons$LocationStepViewKt$6 INSTANCE = new ComposableSingletons$LocationStepViewKt$6();

    public ComposableSingletons$LocationStepViewKt$6() {
    }

    /**
     * Casts the scope, composer and boxed int, runs the typed invoke, and returns Unit.
     */
    @Override
    public Object invoke(Object scope, Object composer, Object num) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope $this$Column, Composer $composer, int $changed) {
        // Uses mask 17. The spinner is skipped only when ($changed & 17) equals 16 and the
        // composer is skipping.
        if (!((($changed & 17) ^ 16) == 0 && ((ComposerImpl) $composer).getSkipping())) {
            FlowShellKt.FlowSpinner_JH7Rf_E(56.0f, 3.0f, 0L, 0L, $composer, 54, 12);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
    }
}
