/*
 * Draws the didit_ic_signature_document icon through BankComponentsKt.BankRowIcon. The drawing is
 * skipped when the skip test passes. The same body is shared by SignatureStepViewLambda3, 6 and
 * 12.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class SignatureStepViewLambda1 implements Function2 {
    public static final SignatureStepViewLambda1 INSTANCE;

    static {
        SignatureStepViewLambda1 signatureStepViewLambda1 = new SignatureStepViewLambda1();
        INSTANCE = signatureStepViewLambda1;
    }

    public SignatureStepViewLambda1() {}

    public final void invoke(Composer $composer, int $changed) {
        // This is the same test as in the sibling lambdas, with the branches swapped. It draws
        // unless the low two bits of $changed equal 2 and getSkipping() returns true.
        if ((($changed & 3) != 2) || !((ComposerImpl) $composer).getSkipping()) {
            BankComponentsKt.BankRowIcon(R.drawable.didit_ic_signature_document, $composer, 0);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
