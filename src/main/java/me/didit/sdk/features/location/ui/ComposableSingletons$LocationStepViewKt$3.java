/*
 * Stateless composable block that draws one list row with the Wi-Fi tip title, its subtitle and a
 * radio icon.
 */
package me.didit.sdk.features.location.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.VfBlocksKt;

import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Function2;
import unnamed.StringResources;

final class ComposableSingletons$LocationStepViewKt$3 implements Function2 {
    public static final ComposableSingletons$LocationStepViewKt$3 INSTANCE = new ComposableSingletons$LocationStepViewKt$3();

    public ComposableSingletons$LocationStepViewKt$3() {
    }

    /**
     * Casts the untyped arguments to Composer and int, runs the typed invoke, and returns Unit.
     */
    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // If the low two bits of $changed equal 2 and the composer is skipping, skipToGroupEnd
        // leaves the earlier row in place. Otherwise the row is drawn.
        if (($changed & 3) != 2 || !((ComposerImpl) $composer).getSkipping()) {
            VfBlocksKt.VfRow_R3CKDEk(StringResources.stringResource($composer, R.string.didit_location_tip_wifi), StringResources.stringResource($composer, R.string.didit_location_tip_wifi_sub), null, R.drawable.didit_ic_flow_radio, null, null, false, false, null, 0L, 0L, null, null, $composer, 0, 0, 8180);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
    }
}
