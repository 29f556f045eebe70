/*
 * Draws the StartAccess spinner with 48 as its first argument, where the checking-details spinner
 * uses 56, and is kept as one stateless shared instance. The boxed invoke casts and unboxes, then
 * delegates to the typed invoke, which draws only when recomposition cannot be skipped.
 */
package me.didit.sdk.ui.screens;

import kotlin.Unit;

import me.didit.sdk.ui.components.FlowShellKt;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function2;

final class ComposableSingletons$StartAccessScreenKt$1 implements Function2 {
    public static final ComposableSingletons$StartAccessScreenKt$1 INSTANCE = new ComposableSingletons$StartAccessScreenKt$1();

    public ComposableSingletons$StartAccessScreenKt$1() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Any value of the low two bits of $changed other than 2, or a composer that is not
        // skipping, forces a redraw; otherwise the group is skipped.
        if (($changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            FlowShellKt.FlowSpinner_JH7Rf_E(48.0F, 3.0F, 0L, 0L, composer, 54, 12);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
