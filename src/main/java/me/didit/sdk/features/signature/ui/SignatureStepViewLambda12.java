/*
 * Draws the didit_ic_signature_document row icon through BankComponentsKt.BankRowIcon. It is
 * exposed as lambda_8 by the step-view singletons holder, and its body matches
 * SignatureStepViewLambda1, 3 and 6.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda12 implements Function2 {
    public static final SignatureStepViewLambda12 INSTANCE = new SignatureStepViewLambda12();

    public SignatureStepViewLambda12() {}

    public final void invoke(Composer composer, int changed) {
        // For example, changed 2 with getSkipping() true skips. Changed 1 draws whatever getSkipping() returns.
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
