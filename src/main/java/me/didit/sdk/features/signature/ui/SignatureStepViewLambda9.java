/*
 * Draws the didit_ic_vf_alert mark in FlowMarkTone.REVIEW through VfBlocksKt.VfMark_UuyPYSY,
 * exposed as lambda_5. Its body is the same as SignatureStepViewLambda7 and 11.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda9 implements Function2 {
    public static final SignatureStepViewLambda9 INSTANCE = new SignatureStepViewLambda9();

    public SignatureStepViewLambda9() {}

    public final void invoke(Composer composer, int changed) {
        // Changed 2 with getSkipping() true skips drawing. Any other low-bit value draws.
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_vf_alert, FlowMarkTone.REVIEW, 0f, 0f, composer, 48, 12);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
