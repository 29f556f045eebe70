/*
 * Draws the didit_ic_signature_document drawable at a fixed 36f size, tinted with ThemeManager's
 * button color, by passing it to ya1.b. The step-view singletons holder exposes it as lambda_9,
 * and SignatureStepViewLambda2 nests it inside BrandHaloMark.
 */
package me.didit.sdk.features.signature.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import unnamed.ComposableLambdas;
import unnamed.IconImage;
import unnamed.LayoutModifiers;

final class SignatureStepViewLambda13 implements Function2 {
    public static final SignatureStepViewLambda13 INSTANCE = new SignatureStepViewLambda13();

    public SignatureStepViewLambda13() {}

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            // painterResource loads the drawable resource first. The modifier sizes Modifier.Companion
            // to 36f, and the second argument is null.
            IconImage.icon(ComposableLambdas.painterResource(R.drawable.didit_ic_signature_document, composer, 0), null,
                    LayoutModifiers.size(androidx.compose.ui.Modifier.Companion, 36f), ThemeManager.INSTANCE.getButton1_0d7_KjU(), composer,
                    432);
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
