/*
 * Draws a FlowSpinner with the fixed values 56 and 3 inside a column scope, using one shared
 * lambda instance. The Object overload casts and unboxes its arguments before forwarding to the
 * typed invoke.
 */
package me.didit.sdk.features.investigator.ui;

import kotlin.Unit;

import me.didit.sdk.ui.components.FlowShellKt;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.ColumnScope;
import unnamed.Function3;

final class ComposableSingletons$InvestigatorScreensKt$1 implements Function3 {
    public static final ComposableSingletons$InvestigatorScreensKt$1 INSTANCE = new ComposableSingletons$InvestigatorScreensKt$1();

    public ComposableSingletons$InvestigatorScreensKt$1() {
    }

    public final void invoke(ColumnScope scope, Composer composer, int i) {
        // getClass() acts as a null check: a null scope throws NullPointerException before
        // anything is drawn.
        scope.getClass();
        // Nothing changed since the last composition: skip this group
        if ((i & 17) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // The two zero longs and the trailing integers are passed through unchanged to
        // FlowSpinner.
        FlowShellKt.FlowSpinner_JH7Rf_E(56.0f, 3.0f, 0L, 0L, composer, 54, 12);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
