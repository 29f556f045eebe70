/*
 * Draws the didit_ic_signature_document row icon through BankComponentsKt.BankRowIcon, exposed as
 * lambda_2. The body matches SignatureStepViewLambda1, 3 and 12.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda6 implements Function2 {
    public static final SignatureStepViewLambda6 INSTANCE = new SignatureStepViewLambda6();

    public SignatureStepViewLambda6() {}

    public final void invoke(Composer composer, int changed) {
        // For changed 2 with getSkipping() true, skipToGroupEnd() runs instead. Every other case draws the icon.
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
