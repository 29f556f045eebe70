/*
 * Composable column block for the VPN warning. It draws a shield mark in REVIEW tone and a heading
 * with the VPN title and description, then a VfList. The list builder is a LocationVpnSectionRows
 * that is created once and kept in the composer's remembered slot, so every recomposition reuses
 * the same Function1. That builder calls back into addVpnTipRows, which adds the app, proxy and
 * data tip rows from the shared singletons in that order.
 */
package me.didit.sdk.features.location.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;
import me.didit.sdk.ui.components.VfListScope;

import unnamed.ColumnScope;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerImpl;
import unnamed.Function1;
import unnamed.Function3;
import unnamed.StringResources;

final class ComposableSingletons$LocationStepViewKt$2 implements Function3 {
    public static final ComposableSingletons$LocationStepViewKt$2 INSTANCE = new ComposableSingletons$LocationStepViewKt$2();

    public ComposableSingletons$LocationStepViewKt$2() {
    }

    /**
     * Entry point used by LocationVpnSectionRows. It forwards to the private row builder.
     */
    public static Unit addVpnTipRows(VfListScope $this$VfList) {
        return invoke$lambda$1$lambda$0($this$VfList);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object num) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope $this$Column, Composer $composer, int $changed) {
        // The mask here is 17, not 3. The block is skipped only when ($changed & 17) equals 16 and
        // the composer is skipping.
        if (!((($changed & 17) ^ 16) == 0 && ((ComposerImpl) $composer).getSkipping())) {
            VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_vf_shield, FlowMarkTone.REVIEW, 56.0f, 26.0f, $composer, 3504, 0);
            VfBlocksKt.VfHead(StringResources.stringResource($composer, R.string.didit_location_vpn_title), StringResources.stringResource($composer, R.string.didit_location_vpn_desc), false, null, false, $composer, 0, 28);
            ComposerImpl $composer2 = (ComposerImpl) $composer;
            // The remembered lookup sits in its own replace group. end(false) closes that group
            // before VfList, so the group covers only the cache read and write.
            $composer2.startReplaceGroup(-1917708029);
            Object remembered = $composer2.rememberedValue();
            // Empty marks a slot that has never been written, so the builder is constructed on the
            // first composition only.
            if (remembered == ComposerCompanion.Empty) {
                remembered = new LocationVpnSectionRows();
                $composer2.updateRememberedValue(remembered);
            }
            $composer2.end(false);
            VfBlocksKt.VfList(null, true, (Function1) remembered, $composer, 432, 1);
            return;
        }
        ((ComposerImpl) $composer).skipToGroupEnd();
    }

    /**
     * lambda_7, lambda_8 and lambda_9 hold the app, proxy and data tip rows, so the list shows
     * them in that order.
     */
    private static final Unit invoke$lambda$1$lambda$0(VfListScope $this$VfList) {
        ComposableSingletons$LocationStepViewKt composableSingletons$LocationStepViewKt = ComposableSingletons$LocationStepViewKt.INSTANCE;
        $this$VfList.row(composableSingletons$LocationStepViewKt.getLambda_7$sdk_core_release());
        $this$VfList.row(composableSingletons$LocationStepViewKt.getLambda_8$sdk_core_release());
        $this$VfList.row(composableSingletons$LocationStepViewKt.getLambda_9$sdk_core_release());
        return Unit.INSTANCE;
    }
}
