/*
 * Draws BrandHaloMark with true and the lambda_9 singleton as its content, which nests the 36f
 * document icon drawn by SignatureStepViewLambda13. It is exposed as lambda_10.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.features.bank.ui.BankComponentsKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda2 implements Function2 {
    public static final SignatureStepViewLambda2 INSTANCE = new SignatureStepViewLambda2();

    public SignatureStepViewLambda2() {}

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            // lambda_9 is read through the getter each time this runs, not captured when the class
            // loads.
            BankComponentsKt.BrandHaloMark(true,
                    ComposableSingletons$SignatureStepViewKt.INSTANCE.getLambda_9$sdk_core_release(), composer, 54);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
