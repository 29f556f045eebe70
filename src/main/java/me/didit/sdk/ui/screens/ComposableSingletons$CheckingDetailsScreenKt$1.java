/*
 * Draws a single spinner by calling FlowShellKt.FlowSpinner_JH7Rf_E with 56 and 3 as its leading
 * float arguments, and is kept as one stateless shared instance. The generic invoke unboxes its
 * arguments and hands them to the typed invoke, which either draws or skips to the end of the
 * group.
 */
package me.didit.sdk.ui.screens;

import kotlin.Unit;

import me.didit.sdk.ui.components.FlowShellKt;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function2;

final class ComposableSingletons$CheckingDetailsScreenKt$1 implements Function2 {
    public static final ComposableSingletons$CheckingDetailsScreenKt$1 INSTANCE = new ComposableSingletons$CheckingDetailsScreenKt$1();

    public ComposableSingletons$CheckingDetailsScreenKt$1() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The second argument must be a Number; a null or any other type throws before anything is
        // drawn.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Skip recomposition when the inputs are unchanged and the composer allows it.
        if (($changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            FlowShellKt.FlowSpinner_JH7Rf_E(56.0F, 3.0F, 0L, 0L, composer, 54, 12);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
