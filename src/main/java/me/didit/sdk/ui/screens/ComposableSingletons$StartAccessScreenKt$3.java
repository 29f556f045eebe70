/*
 * Draws a neutral-tone FlowMark whose icon VerificationErrorScreenKt.getIcon picks for
 * SystemState.OUR_ERROR, and is kept as one shared stateless instance. Control enters through the
 * boxed invoke, which unboxes and delegates to the typed invoke; that method either renders the
 * mark or skips to the end of the group.
 */
package me.didit.sdk.ui.screens;

import kotlin.Unit;

import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.flow.SystemState;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function2;

final class ComposableSingletons$StartAccessScreenKt$3 implements Function2 {
    public static final ComposableSingletons$StartAccessScreenKt$3 INSTANCE = new ComposableSingletons$StartAccessScreenKt$3();

    public ComposableSingletons$StartAccessScreenKt$3() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if (($changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // The icon is looked up through getIcon on every draw rather than fixed as a resource
            // id, so it follows whatever drawable getIcon returns for OUR_ERROR.
            FlowShellKt.FlowMark_UuyPYSY(FlowMarkTone.NEUTRAL, VerificationErrorScreenKt.getIcon(SystemState.OUR_ERROR), 30.0F, 0.0F, composer, 390, 8);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
