/*
 * Draws the didit_ic_signature_document row icon through BankComponentsKt.BankRowIcon, exposed as
 * lambda_11. The body is the same as SignatureStepViewLambda1, 6 and 12.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda3 implements Function2 {
    public static final SignatureStepViewLambda3 INSTANCE = new SignatureStepViewLambda3();

    public SignatureStepViewLambda3() {}

    public final void invoke(Composer composer, int changed) {
        // Drawing is skipped only when the low bits of changed equal 2 and getSkipping() is true.
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            BankComponentsKt.BankRowIcon(R.drawable.didit_ic_signature_document, composer, 0);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
