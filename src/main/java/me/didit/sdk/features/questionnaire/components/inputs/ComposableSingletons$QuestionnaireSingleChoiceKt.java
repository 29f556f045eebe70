package me.didit.sdk.features.questionnaire.components.inputs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.StringResources;
import unnamed.TextComposable;

/**
 * The single-choice input's two content lambdas: the "provide details" placeholder of the extra
 * text field, and the (empty) content of the selected radio dot.
 */
public final class ComposableSingletons$QuestionnaireSingleChoiceKt {
    public static final ComposableSingletons$QuestionnaireSingleChoiceKt INSTANCE =
            new ComposableSingletons$QuestionnaireSingleChoiceKt();

    private static final Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1893436543, false,
            new Function2() {
                public final void invoke(Composer composer, int changed) {
                    if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                        ((ComposerImpl) composer).skipToGroupEnd();
                        return;
                    }
                    TextComposable.text(
                            StringResources.stringResource(composer,
                                    R.string.didit_questionnaire_placeholder_provide_details),
                            null, ThemeManager.INSTANCE.getPlaceholder_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0,
                            false, 0, 0, FlowType.INSTANCE.getLede(), composer, 0, 0, 65530);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            });

    private static final Function2 lambda_2 = ComposableLambdaKt.composableLambdaInstance(1507389410, false,
            new Function2() {
                public final void invoke(Composer composer, int changed) {
                    if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                        ((ComposerImpl) composer).skipToGroupEnd();
                    }
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            });

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_2$sdk_core_release() {
        return lambda_2;
    }
}
