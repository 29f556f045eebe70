/*
 * Draws a neutral-tone FlowMark with the timer drawable and 30 as its size argument, and is kept
 * as one shared stateless instance. The generic invoke unboxes the composer and change flags and
 * delegates to the typed invoke, which renders unless the group can be skipped.
 */
package me.didit.sdk.ui.screens;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.FlowShellKt;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function2;

final class ComposableSingletons$StartAccessScreenKt$5 implements Function2 {
    public static final ComposableSingletons$StartAccessScreenKt$5 INSTANCE = new ComposableSingletons$StartAccessScreenKt$5();

    public ComposableSingletons$StartAccessScreenKt$5() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if (($changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // Apart from the drawable, the arguments match those of the rotate mark, so the two
            // marks render at the same size and tone.
            FlowShellKt.FlowMark_UuyPYSY(FlowMarkTone.NEUTRAL, R.drawable.didit_ic_flow_timer, 30.0F, 0.0F, composer, 390, 8);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
