/*
 * Draws a neutral-tone FlowMark whose icon VerificationErrorScreenKt.getIcon picks for
 * SystemState.NOT_AVAILABLE, and is kept as one stateless shared instance. The boxed invoke casts
 * its arguments and calls the typed invoke, which renders the mark or, when nothing changed and
 * the composer is skipping, skips the group.
 */
package me.didit.sdk.ui.screens;

import kotlin.Unit;

import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.flow.SystemState;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function2;

final class ComposableSingletons$StartAccessScreenKt$4 implements Function2 {
    public static final ComposableSingletons$StartAccessScreenKt$4 INSTANCE = new ComposableSingletons$StartAccessScreenKt$4();

    public ComposableSingletons$StartAccessScreenKt$4() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if (($changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // Changing the drawable that getIcon returns for NOT_AVAILABLE also changes this mark,
            // because no resource id is fixed here.
            FlowShellKt.FlowMark_UuyPYSY(FlowMarkTone.NEUTRAL, VerificationErrorScreenKt.getIcon(SystemState.NOT_AVAILABLE), 30.0F, 0.0F, composer, 390, 8);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
