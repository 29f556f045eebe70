/*
 * Holds two composable lambdas, created once in the static initializer and returned by the
 * getters, so every caller reuses the same instances as ColumnScope content for the questionnaire
 * screen. The first draws a spinner above a heading built from the checking title and description.
 * The second draws an alert body with the rotate icon, a neutral tone and the not-received title
 * and description. Both read their text from string resources while composing, and both skip their
 * body when the composer allows it.
 */
package me.didit.sdk.features.questionnaire.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.components.VfBlocksKt;
import me.didit.sdk.ui.components.VfUploadKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons$QuestionnaireViewKt {

    public static final ComposableSingletons$QuestionnaireViewKt INSTANCE = new ComposableSingletons$QuestionnaireViewKt();

    private static Function3 lambda_1;
    private static Function3 lambda_2;

    static {
        lambda_1 = ComposableLambdaKt.composableLambdaInstance(1252393368, false, new Function3() {
            public final void invoke(ColumnScope scope, Composer composer, int it) {
                // Calling getClass on scope acts as a null check, so a null receiver throws before
                // anything is drawn.
                scope.getClass();
                // The body runs unless the change flags show nothing changed and the composer is
                // skipping; in that case the whole group is skipped.
                if ((it & 0x00000011) != 16 || !((ComposerImpl) composer).getSkipping()) {
                    FlowShellKt.FlowSpinner_JH7Rf_E(56.0F, 3.0F, 0L, 0L, composer, 0x00000036, 12);
                    String checkingTitle = StringResources_androidKt.stringResource(R.string.didit_questionnaire_checking_title, composer, 0);
                    VfBlocksKt.VfHead(checkingTitle, StringResources_androidKt.stringResource(R.string.didit_questionnaire_checking_desc, composer, 0), false, null, false, composer, 0, 28);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
            }

            @Override
            public Object invoke(Object scope, Object composer, Object changed) {
                invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        });
        lambda_2 = ComposableLambdaKt.composableLambdaInstance(-280545969, false, new Function3() {
            public final void invoke(ColumnScope scope, Composer composer, int it) {
                scope.getClass();
                int changed = it;
                // Unlike the first lambda, this one passes scope on to VfAlertBody, so when the
                // caller left the scope bits unset it first records whether scope changed.
                if ((changed & 6) == 0) {
                    changed |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
                }
                if ((changed & 0x00000013) != 18 || !((ComposerImpl) composer).getSkipping()) {
                    String notReceivedTitle = StringResources_androidKt.stringResource(R.string.didit_questionnaire_not_received_title, composer, 0);
                    String notReceivedDesc = StringResources_androidKt.stringResource(R.string.didit_questionnaire_not_received_desc, composer, 0);
                    // Only the scope-related bits of changed are forwarded, combined with constant
                    // flags for the other arguments.
                    VfUploadKt.VfAlertBody(scope, R.drawable.didit_ic_flow_rotate_cw, FlowMarkTone.NEUTRAL, notReceivedTitle, notReceivedDesc, null, false, null, composer, changed & 0x0000000E | 0x00000180, 0x70);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
            }

            @Override
            public Object invoke(Object scope, Object composer, Object changed) {
                invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        });
    }

    public final Function3 getLambda_1$sdk_core_release() { return lambda_1; }
    public final Function3 getLambda_2$sdk_core_release() { return lambda_2; }
}
