/*
 * Stateless column block for the failed-load state. It shows a rotate icon mark in NEUTRAL tone,
 * then a heading with the load-failed title and description.
 */
package me.didit.sdk.features.location.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

import unnamed.ColumnScope;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function3;
import unnamed.StringResources;

final class ComposableSingletons$LocationStepViewKt$7 implements Function3 {
    public static final ComposableSingletons$LocationStepViewKt$7 INSTANCE = new ComposableSingletons$LocationStepViewKt$7();

    public ComposableSingletons$LocationStepViewKt$7() {
    }

    /**
     * Casts the scope, composer and boxed int, calls the typed invoke, and returns Unit.
     */
    @Override
    public Object invoke(Object scope, Object composer, Object num) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope $this$Column, Composer $composer, int $changed) {
        // Both the mark and the heading are skipped together, only when ($changed & 17) equals 16
        // and the composer is skipping.
        if (!((($changed & 17) ^ 16) == 0 && ((ComposerImpl) $composer).getSkipping())) {
            // Passes 0 for both float arguments, unlike the VPN block, which passes 56 and 26.
            VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_flow_rotate_cw, FlowMarkTone.NEUTRAL, 0.0f, 0.0f, $composer, 48, 12);
            VfBlocksKt.VfHead(StringResources.stringResource($composer, R.string.didit_vf_load_failed_title), StringResources.stringResource($composer, R.string.didit_vf_load_failed_desc), false, null, false, $composer, 0, 28);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
    }
}
