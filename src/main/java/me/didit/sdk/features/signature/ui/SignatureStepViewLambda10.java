/*
 * Draws the didit_ic_vf_x mark in FlowMarkTone.NEUTRAL through VfBlocksKt.VfMark_UuyPYSY, exactly
 * as SignatureStepViewLambda5 does. The ComposableSingletons$SignatureStepViewKt holder exposes it
 * as lambda_6.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda10 implements Function2 {
    public static final SignatureStepViewLambda10 INSTANCE = new SignatureStepViewLambda10();

    public SignatureStepViewLambda10() {}

    public final void invoke(Composer composer, int changed) {
        // skipToGroupEnd() runs instead of drawing only when the low two bits of changed are 2 and getSkipping() is true.
        // With changed 0 or 3, the mark is always drawn.
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_vf_x, FlowMarkTone.NEUTRAL, 0f, 0f, composer, 48, 12);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
