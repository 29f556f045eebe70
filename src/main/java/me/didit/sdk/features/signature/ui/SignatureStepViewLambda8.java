/*
 * Draws the didit_ic_vf_clock mark in FlowMarkTone.NEUTRAL through VfBlocksKt.VfMark_UuyPYSY,
 * exposed as lambda_4. It is the only step-view lambda using the clock drawable.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfBlocksKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda8 implements Function2 {
    public static final SignatureStepViewLambda8 INSTANCE = new SignatureStepViewLambda8();

    public SignatureStepViewLambda8() {}

    public final void invoke(Composer composer, int changed) {
        // When the low bits of changed equal 2 and getSkipping() is true, skipToGroupEnd() replaces the draw.
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_vf_clock, FlowMarkTone.NEUTRAL, 0f, 0f, composer, 48, 12);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
