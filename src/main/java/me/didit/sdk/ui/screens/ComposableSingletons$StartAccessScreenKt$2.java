/*
 * Draws a neutral-tone FlowMark showing the clockwise-rotate drawable, with 30 as its size
 * argument, and is kept as one shared stateless instance. The generic invoke casts and unboxes,
 * then calls the typed invoke, which renders the mark unless the change flags and a skipping
 * composer let the whole group be skipped.
 */
package me.didit.sdk.ui.screens;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.FlowShellKt;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function2;

final class ComposableSingletons$StartAccessScreenKt$2 implements Function2 {
    public static final ComposableSingletons$StartAccessScreenKt$2 INSTANCE = new ComposableSingletons$StartAccessScreenKt$2();

    public ComposableSingletons$StartAccessScreenKt$2() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if (($changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // Here the icon is a fixed drawable resource, unlike the OUR_ERROR and NOT_AVAILABLE
            // marks, which look their icon up by state.
            FlowShellKt.FlowMark_UuyPYSY(FlowMarkTone.NEUTRAL, R.drawable.didit_ic_flow_rotate_cw, 30.0F, 0.0F, composer, 390, 8);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
