/*
 * Draws the didit_ic_signature_seal row icon through BankComponentsKt.BankRowIcon, exposed as
 * lambda_12. It is the only step-view lambda that uses the seal drawable.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda4 implements Function2 {
    public static final SignatureStepViewLambda4 INSTANCE = new SignatureStepViewLambda4();

    public SignatureStepViewLambda4() {}

    public final void invoke(Composer composer, int changed) {
        // When the low bits of changed are 2 and getSkipping() is true, skipToGroupEnd() runs and no icon is drawn.
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            BankComponentsKt.BankRowIcon(R.drawable.didit_ic_signature_seal, composer, 0);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
