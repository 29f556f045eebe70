/*
 * Draws the didit_ic_vf_alert mark in FlowMarkTone.REVIEW through VfBlocksKt.VfMark_UuyPYSY, with
 * the same body as SignatureStepViewLambda7 and 9. It is exposed as lambda_7 by the step-view
 * singletons holder.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda11 implements Function2 {
    public static final SignatureStepViewLambda11 INSTANCE = new SignatureStepViewLambda11();

    public SignatureStepViewLambda11() {}

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            // Both float arguments are 0f, and the trailing ints 48 and 12 are passed unchanged to
            // VfMark_UuyPYSY.
            VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_vf_alert, FlowMarkTone.REVIEW, 0f, 0f, composer, 48, 12);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
