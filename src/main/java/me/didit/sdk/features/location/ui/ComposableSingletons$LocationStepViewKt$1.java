/*
 * Stateless composable block, reached through INSTANCE, that draws one list row with the
 * precise-location tip title, its subtitle and a target icon.
 */
package me.didit.sdk.features.location.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.VfBlocksKt;

import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function2;
import unnamed.StringResources;

final class ComposableSingletons$LocationStepViewKt$1 implements Function2 {
    public static final ComposableSingletons$LocationStepViewKt$1 INSTANCE = new ComposableSingletons$LocationStepViewKt$1();

    public ComposableSingletons$LocationStepViewKt$1() {
    }

    /**
     * Untyped entry point: casts the composer and the boxed int, runs the typed invoke, then
     * returns Unit.
     */
    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // When the low two bits of $changed equal 2 and the composer reports skipping,
        // skipToGroupEnd keeps the earlier output. Otherwise the row is emitted again.
        if (($changed & 3) != 2 || !((ComposerImpl) $composer).getSkipping()) {
            VfBlocksKt.VfRow_R3CKDEk(StringResources.stringResource($composer, R.string.didit_location_tip_precise), StringResources.stringResource($composer, R.string.didit_location_tip_precise_sub), null, R.drawable.didit_ic_vf_target, null, null, false, false, null, 0L, 0L, null, null, $composer, 0, 0, 8180);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
    }
}
