/*
 * Draws the didit_ic_vf_alert mark in FlowMarkTone.REVIEW through VfBlocksKt.VfMark_UuyPYSY,
 * exposed as lambda_3. It shares its body with SignatureStepViewLambda9 and 11.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda7 implements Function2 {
    public static final SignatureStepViewLambda7 INSTANCE = new SignatureStepViewLambda7();

    public SignatureStepViewLambda7() {}

    public final void invoke(Composer composer, int changed) {
        // Drawing is skipped only when the low two bits of changed are 2 and getSkipping() returns true.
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
