/*
 * Draws the didit_ic_vf_x mark in FlowMarkTone.NEUTRAL through VfBlocksKt.VfMark_UuyPYSY, exposed
 * as lambda_13. The body is the same as SignatureStepViewLambda10.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda5 implements Function2 {
    public static final SignatureStepViewLambda5 INSTANCE = new SignatureStepViewLambda5();

    public SignatureStepViewLambda5() {}

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            // Both floats are 0f, and the trailing ints 48 and 12 pass through unchanged, matching
            // every other VfMark call here.
            VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_vf_x, FlowMarkTone.NEUTRAL, 0f, 0f, composer, 48, 12);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
